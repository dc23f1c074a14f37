/*
 * Serves as the single entry point for starting, joining and reopening video meetings, and holds
 * the meeting state that the rest of the kit reads. initWith must run first because most fields
 * are lateinit. Each public action follows the same steps. It checks sign-in through
 * handoverCodeProvider and rebuilds the Retrofit clients when the base URL has changed. It then
 * checks ConferenceService.currentRoomId for a running meeting, and only then opens
 * WaitingRoomActivity. issueMeetingToken fills the shared token, id and permission fields that
 * fetchUser, fetchUsers and refreshMeetingToken later read.
 */
package io.teltevio.videoroomkit

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.util.Log
import android.widget.Toast

import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.jalroro.kakaowork.R

import io.teltevio.videoroomkit.api.AccountApi
import io.teltevio.videoroomkit.api.MeetingApi
import io.teltevio.videoroomkit.api.Request
import io.teltevio.videoroomkit.api.Response
import io.teltevio.videoroomkit.entity.KepUser
import io.teltevio.videoroomkit.entity.MeetUuid
import io.teltevio.videoroomkit.entity.User
import io.teltevio.videoroomkit.helper.SemVer
import io.teltevio.videoroomkit.service.ConferenceService
import io.teltevio.videoroomkit.tracker.Tracker
import io.teltevio.videoroomkit.ui.ConferenceActivity
import io.teltevio.videoroomkit.ui.waitingroom.WaitingRoomActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Keep
object VideoRoomKit {
    private const val TAG = "VideoRoomKit"

    @JvmField
    val DEFAULT_ERROR_HANDLER: (Throwable) -> Unit = { cause ->
        Log.w(TAG, cause)
    }

    /**
     * SupervisorJob keeps one failed async child from cancelling the scope, so later
     * requireAuthentication calls still run.
     */
    private val scope = CoroutineScope(SupervisorJob())
    internal var notificationIcon: Int? = null

    internal lateinit var appContext: Context
    internal lateinit var meetingName: String
    var debugMode = DebugViewMode.IGNORED

    internal lateinit var token: String // meetingToken.meetingAccessToken
    internal lateinit var meetingId: String // meetingToken.meetingId
    internal lateinit var meetingToken: Response.IssueMeetingToken
    internal var me: KepUser? = null
    /**
     * Holds an empty id until issueMeetingToken replaces it with the uuid from the server
     * response.
     */
    internal var myUuid: MeetUuid = MeetUuid("")
    internal lateinit var connectLiveServiceId: String
    internal lateinit var connectLiveRestUrl: String
    internal lateinit var approvalPermission: String
    internal lateinit var screenSharePermission: String
    internal lateinit var requiredPassword: String

    /**
     * The private setter means only initMeetingBaseUrl assigns this, and it does so each time the
     * base URL changes.
     */
    internal lateinit var meetClient: MeetingApi
        private set

    /**
     * Reading this before issueMeetingToken has set meetingId throws
     * UninitializedPropertyAccessException.
     */
    internal val link: String
        get() = joiningUrl(meetingId).toString()

    private var meetBaseUrl: Uri? = null
    /**
     * A null result from this factory is read by requireAuthentication as "not signed in".
     */
    internal lateinit var handoverCodeProvider: (baseUrl: String) -> (suspend () -> String)?
    private lateinit var accountApi: AccountApi
    internal lateinit var meetBaseUrlProvider: () -> String
    internal lateinit var errorHandler: (Throwable) -> Unit
    internal lateinit var tracker: Tracker

    /**
     * Called once at app start, before any meeting is created or joined.
     *
     * @param icon small icon of the meeting notification
     * @param meetBaseUrlProvider the meeting server's base URL, read anew before each request
     * @param handoverCodeProvider issues a sign-in handover code for the given base URL
     */
    fun initWith(
        context: Context,
        icon: Int? = null,
        errorHandler: (Throwable) -> Unit = DEFAULT_ERROR_HANDLER,
        meetBaseUrlProvider: () -> String,
        handoverCodeProvider: suspend (baseUrl: String) -> String,
    ) {
        // Keeps the application context rather than the caller's, so this long-lived object holds
        // no Activity.
        appContext = context.applicationContext
        notificationIcon = icon
        this.errorHandler = errorHandler
        this.meetBaseUrlProvider = meetBaseUrlProvider
        // Wraps the caller's suspend function so that each base URL yields a deferred call, and
        // the handover code is only fetched when issueMeetingToken invokes it.
        this.handoverCodeProvider = { baseUrl -> suspend { handoverCodeProvider(baseUrl) } }
        tracker = Tracker()
    }

    /**
     * [accountApi], [meetBaseUrl] 를 현재 시점에 가장 최신 값으로 세팅
     *
     * @return 다음 액션을 호출할지 여부
     */
    private fun initMeetingBaseUrl() = runCatching { "${meetBaseUrlProvider()}/" }
        .onFailure { Log.e(TAG, "meetBaseUrlProvider", it) }
        .getOrNull()
        ?.let {
            if (meetBaseUrl == null || meetBaseUrl.toString() != it) {
                meetBaseUrl = Uri.parse(it)

                // Both APIs get the same base URL, but each gets its own OkHttpClient from
                // createRetrofit.
                meetClient = createRetrofit(it)
                accountApi = createRetrofit(it)
            }
            true
        } ?: false

    /**
     * reified T lets T::class.java be passed to Retrofit.create; every call builds a new
     * OkHttpClient.
     */
    private inline fun <reified T> createRetrofit(baseUrl: String): T = OkHttpClient
        .Builder()
        .build()
        .let { client ->
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .callFactory(client)
                .build()
                .create(T::class.java)
        }

    /**
     * Shows a toast naming the app and then starts the package's launch activity to send the user
     * back to sign-in.
     */
    private fun requestAuthenticate(context: Context) {
        val appName = context.run {
            // A labelRes of 0 means no label resource, so the plain nonLocalizedLabel is used
            // instead.
            if (applicationInfo.labelRes != 0) {
                getString(applicationInfo.labelRes)
            } else {
                applicationInfo.nonLocalizedLabel
            }
        }
        val message = context.getString(R.string.videoroomkit_authticate_required, appName)
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        context.startActivity(
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        )
    }

    /**
     * Runs the provider lookup in the object's scope and waits for it; the result is true when the
     * provider returns null for the current base URL.
     */
    private suspend fun requireAuthentication() =
        scope.async {
            handoverCodeProvider(meetBaseUrl.toString()) == null
        }.await()

    /**
     * runBlocking blocks the calling thread until the check finishes. The result is true only when
     * the user is signed in and initMeetingBaseUrl could read the base URL.
     */
    internal fun checkAuthenticatedAndRequest(context: Context) = runBlocking {
        if (requireAuthentication()) {
            requestAuthenticate(context)
            false
        } else {
            initMeetingBaseUrl()
        }
    }

    // RET: in meeting
    internal fun checkInMeeting(
        context: Context,
        roomId: String? = null,
        onCheckIn: () -> Unit = { }
    ): Boolean {
        // Returns whether any meeting is running. For the same room the conference is reopened at
        // once; for any other room, or a null roomId, a dialog asks first.
        val inMeeting = ConferenceService.currentRoomId != null
        if (inMeeting) { // in meeting
            if (ConferenceService.currentRoomId == roomId) {
                reopenVideoRoom(context)
                onCheckIn()
            } else {
                AlertDialog.Builder(context)
                    .setTitle(R.string.videoroomkit_alert_in_meeting_title)
                    .setMessage(R.string.videoroomkit_alert_in_meeting_message)
                    .setPositiveButton(R.string.videoroomkit_alert_in_meeting_reopen) { _, _ -> reopenVideoRoom(context) }
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener { onCheckIn() }
                    .create()
                    .show()
            }
        }
        return inMeeting
    }

    private fun checkVideoRoom(
        context: Context,
        roomId: String? = null,
        validate: () -> Unit,
    ) {
        // Sign-in is checked before the meeting state, and validate runs only when no meeting is
        // already active.
        if (checkAuthenticatedAndRequest(context)) {
            if (!checkInMeeting(context, roomId)) {
                validate()
            }
        }
    }

    private fun reopenVideoRoom(context: Context) {
        // Repeats the sign-in check, which also refreshes the base URL, before bringing
        // ConferenceActivity back; SINGLE_TOP reuses it when it is already on top.
        if (checkAuthenticatedAndRequest(context)) {
            context.startActivity(
                Intent(context, ConferenceActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("videoroomkit:INVITATION_INTENT", null as Parcelable?)
                    .putExtra("videoroomkit:share_extra_data", null as Parcelable?)
            )
        }
    }

    /**
     * 회의 시작
     *
     * @param context Application context, 주로 Activity context
     * @param conversationId 대화방 식별자
     * @param conversationTitle 대화방 제목
     */
    fun createVideoRoom(
        context: Context,
        conversationId: Long? = null,
        conversationTitle: String? = null,
    ) {
        // A null roomId is passed both here and to newIntent, so a running meeting always triggers
        // the in-meeting dialog.
        checkVideoRoom(context) {
            context.startActivity(
                WaitingRoomActivity.newIntent(context, null, conversationId, conversationTitle)
            )
        }
    }

    /**
     * 회의 입장
     *
     * @param context Application context, 주로 Activity context
     * @param roomId 회의 식별자, VideoRoomKit.meetingId. [WaitingRoomActivity.newIntent]
     */
    fun joinVideoRoom(
        context: Context,
        roomId: String
    ) {
        checkVideoRoom(context, roomId) {
            context.startActivity(WaitingRoomActivity.newIntent(context, roomId))
        }
    }

    /**
     * 회의 퇴장
     */
    fun exitMeeting(context: Context): Boolean =
        ConferenceService.stop(context)

    /**
     * Returns an intent back into the running conference, or null when ConferenceService reports
     * no current room.
     */
    fun getRunningMeeting(context: Context): Intent? =
        if (ConferenceService.currentRoomId != null) {
            Intent(context, ConferenceActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        } else {
            null
        }

    /**
     * 매칭되는 링크인 경우 회의 입장
     *
     * @return 처리한 링크인 경우 `true`
     */
    suspend fun handle(
        context: Context,
        uri: Uri?
    ): Boolean {
        // Unlike createVideoRoom and joinVideoRoom, this path refreshes the base URL but does not
        // check sign-in.
        if (!initMeetingBaseUrl()) return false

        // roomIdFrom fails its require checks with IllegalArgumentException, a RuntimeException,
        // when the scheme or host do not match the meeting server.
        val roomId: String? = try {
            roomIdFrom(uri)
        } catch (ignored: RuntimeException) {
            // 회의 URL을 처리하지 못하면 발생
            return false
        }
        val inMeeting = ConferenceService.currentRoomId != null
        when {
            // The coroutine stays suspended until checkInMeeting calls back: at once for the same
            // room, or after the dialog is dismissed otherwise.
            inMeeting -> suspendCoroutine<Unit> { checkInMeeting(context, roomId) { it.resume(Unit) } }
            !roomId.isNullOrEmpty() -> context.startActivity(
                Intent(context, WaitingRoomActivity::class.java)
                    .setData(uri)
            )
            else -> suspendCoroutine<Unit> { cont ->
                AlertDialog.Builder(context)
                    .setMessage(R.string.videoroomkit_no_room_to_join)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener { cont.resume(Unit) }
                    .create()
                    .show()
            }
        }
        // Every link that passed the URL checks counts as handled, whichever branch ran.
        return true
    }

    internal fun roomIdFrom(uri: Uri?): String? =
        if (uri != null) {
            require(uri.scheme == "http" || uri.scheme == "https")
            // authority includes the port, so "host:8443" does not match "host".
            require(uri.authority == meetBaseUrl?.authority)
            uri.pathSegments?.firstOrNull().orEmpty()
        } else {
            null
        }

    internal fun joiningUrl(
        roomId: String?
    ): Uri? =
        meetBaseUrl?.buildUpon()?.path(roomId)?.build()

    /**
     * 회의 내부 동작을 위해 쓰는 값. 회의를 위한 라이브러리 외부에 사용하지 않기를 바랍니다.
     *
     * @param roomId 회의 식별자
     */
    internal suspend fun fetchUser(
        roomId: String,
        uuid: String
    ): User =
        checkNotNull(meetClient.getUser("Bearer $token", roomId, uuid).user)

    /**
     * 회의 내부 동작을 위해 쓰는 값. 회의를 위한 라이브러리 외부에 사용하지 않기를 바랍니다.
     *
     * @param roomId 회의 식별자
     */
    internal suspend fun fetchUsers(roomId: String): Map<String, User> =
        meetClient.getUsers("Bearer $token", roomId).users.orEmpty()

    internal suspend fun issueMeetingToken(
        meetingId: String?
    ) = meetBaseUrl.toString().let { baseUrl ->
        val handoverCode = checkNotNull(
            handoverCodeProvider(baseUrl)
        ) { "TODO: 비로그인 상태 처리" }()
        Request.IssueMeetingToken(
            meetingId,
            handoverCode,
            baseUrl
        ).let { request ->
            accountApi.issueMeetingToken(request)
        }.also {
            val youCareAboutVersion = SemVer.tryCompare(it.resource.meetingVersion, "2.1.2.0") <= 0
            if (youCareAboutVersion) {
                VideoRoomKit.meetingId = it.meetingId
                meetingToken = it
                token = it.meetingAccessToken
                // These fallbacks apply when the server leaves the fields null.
                approvalPermission = it.resource.approvalPermission ?: "MEMBER_ONLY"
                screenSharePermission = it.resource.screenSharePermission ?: "ALL"
                requiredPassword = it.resource.requiredPassword ?: "OPTIONAL"
                connectLiveServiceId = it.resource.serviceId
                // 경로가 없는 REST URL에는 "/api/rpc"를 붙인다
                connectLiveRestUrl = it.resource.restUrl.let { url ->
                    if (url.toHttpUrl().pathSegments.size <= 1) {
                        if (url.last().toString() == "/") {
                            url.dropLast(1) + "/api/rpc"
                        } else {
                            url + "/api/rpc"
                        }
                    } else {
                        url
                    }
                }
                myUuid = MeetUuid(it.uuid)
            }
            me = it.user
        }
    }

    /**
     * Requires an earlier issueMeetingToken, since it sends the current token and merges the reply
     * into the existing meetingToken.
     */
    internal suspend fun refreshMeetingToken() =
        Request.RefreshMeetingToken(
            token
        ).let {
            accountApi.refreshMeetingToken(it)
        }.also {
            // meetingToken is merged first so that token is read from the merged value.
            meetingToken = it.toIssueMeetingToken(meetingToken)
            token = meetingToken.meetingAccessToken
        }

    /**
     * These let callers test the lateinit fields before reading them, which avoids
     * UninitializedPropertyAccessException.
     */
    val isNameInitialized get() = ::meetingName.isInitialized
    val isMeetingTokenInitialized get() = ::meetingToken.isInitialized
}
