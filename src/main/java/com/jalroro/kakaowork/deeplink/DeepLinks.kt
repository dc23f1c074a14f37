package com.jalroro.kakaowork.deeplink

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.profile.LocationType
import com.jalroro.kakaowork.data.source.remote.model.profile.Status
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto
import com.jalroro.kakaowork.domain.model.setting.MainTabType
import com.jalroro.kakaowork.deeplink.handler.ConversationSchemeHandler
import com.jalroro.kakaowork.deeplink.handler.MagicLinkSchemeHandler
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.E3Repository
import com.jalroro.kakaowork.domain.repository.VerificationRepository
import com.jalroro.kakaowork.domain.usecase.account.SwitchSpaceUseCase
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.conversation.message.forward.ShareActivity
import com.jalroro.kakaowork.ui.invite.InvitationActivity
import com.jalroro.kakaowork.ui.main.MainActivity
import com.jalroro.kakaowork.ui.main.favorite.edit.FavoriteEditActivity
import com.jalroro.kakaowork.ui.organization.OrgChartActivity
import com.jalroro.kakaowork.ui.poll.PollActivity
import com.jalroro.kakaowork.ui.poll.Route
import com.jalroro.kakaowork.ui.setting.admin.recovery.UserDeviceRecoveryActivity
import com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbActivity
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingActivity
import com.jalroro.kakaowork.ui.setting.security.ManageDeviceActivity
import com.jalroro.kakaowork.ui.setting.security.SecuritySettingsActivity
import com.jalroro.kakaowork.ui.setting.support.SupportActivity
import com.jalroro.kakaowork.ui.setting.terms.TermsAndPolicesActivity
import com.jalroro.kakaowork.ui.setting.version.VerInfoActivity
import com.jalroro.kakaowork.ui.start.StartActivity
import com.jalroro.kakaowork.ui.task.TaskActivity
import com.jalroro.kakaowork.ui.thirdpary.KakaoLoginDialogActivity
import com.jalroro.kakaowork.ui.user.list.SpaceUserListActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.VacationWarningDialogFragment
import com.jalroro.kakaowork.ui.user.profile.viewer.WorkStatusBottomSheetDialogFragment
import com.jalroro.kakaowork.ui.user.profile.viewer.WorkStatusTimeBottomSheetDialogFragment
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import com.jalroro.kakaowork.ui.web.RedirectActivity
import com.jalroro.kakaowork.domain.model.web.WebType
import io.teltevio.videoroomkit.VideoRoomKit
import kotlin.reflect.KFunction
import kotlin.reflect.full.callSuspend
import kotlin.reflect.full.createType
import kotlin.reflect.full.memberFunctions
import timber.log.Timber

/**
 * Dispatches deep links; every public handler is found by reflection, so a new one only needs a
 * `DeepLink` annotation and one of the three signatures that `invoke` can call.
 */
class DeepLinks(
    private val endPointProvider: EndPointProvider,
    private val accountRepository: AccountRepository,
    private val gatekeeper: Gatekeeper,
    private val magicLinkSchemeHandler: MagicLinkSchemeHandler,
    private val conversationSchemeHandler: ConversationSchemeHandler,
    private val switchSpaceUseCase: SwitchSpaceUseCase,
    private val verificationRepository: VerificationRepository,
    private val e3Repository: E3Repository
) {
    /**
     * Host names for the deep-link schemes, kept as constants.
     */
    object Host {
        const val CONVERSATION = "conversation"
        const val MAGIC_LINK = "magic_link"
        const val SPACE = "space"
        const val TOKEN = "token"
    }

    /**
     * Expands each annotated function into one (template, function) pair per annotation string, so
     * `handleConversation` gives two entries and `handleLink` gives three. Functions without the
     * annotation, such as the private `handleProfile` and `handleLogin`, never appear here.
     */
    private val register = DeepLinks::class.memberFunctions
        .flatMap { function ->
            function.annotations.mapNotNull { it as? DeepLink }.flatMap { link ->
                link.value.map { DeeplinkTemplate(it) to function }
            }
        }

    /**
     * Find deeplink matching [urlString] in functions annotated with [DeepLink]
     */
    internal fun findDeepLink(urlString: String): Pair<DeeplinkTemplate, KFunction<*>>? {
        // Linear scan: if two templates match the same URL, the pair that comes earlier in
        // `memberFunctions` order wins. Null means no handler, and `invoke` then returns false.
        return register.firstOrNull { it.first.matches(urlString) }
    }

    @DeepLink("kakaowork://tasks/add")
    fun handleAddTask(context: Context) {
        // Opens the add-task screen with all three optional arguments null.
        context.startActivity(
            TaskActivity.getIntentForAdd(context, null, null, null)
        )
    }

    @DeepLink("kakaowork://browse")
    suspend fun handleBrowse(context: Context, params: Map<String, String>) {
        // `account_id` is optional; a missing or non-numeric value skips the account switch
        // entirely.
        val accountIdString = params["account_id"]
        val url = params["url"]
        // Without a usable account id the URL opens under whatever account is current.
        val accountId = accountIdString?.toLongOrNull() ?: run {
            context.startActivity(RedirectActivity.getIntent(context, url))
            return
        }

        // The activity starts inside `runCatching`, so if the account lookup or switch throws, the
        // error is logged and no page opens.
        runCatching {
            // Switches only when the requested account differs from the current one. For example,
            // current 3 and requested 5 switches to 5 before the redirect, while current 5 and
            // requested 5 goes straight to the redirect.
            if (accountRepository.getCurrentAccount().accountId.value != accountId) {
                switchSpaceUseCase.switchAccount(accountId)
            }

            context.startActivity(RedirectActivity.getIntent(context, url))
        }.onFailure {
            Timber.e(it)
        }
    }

    @DeepLink("$KAKAO_WORK_INTERNAL://support/contact")
    fun handleContact(context: Context) {
        // Opens the fixed contact page in the in-app web view, themed like the app.
        context.startActivity(
            RedirectActivity.getIntent(
                context,
                "https://www.kakaowork.com/help/requests/webview",
                context.getString(R.string.contact),
                WebType.INAPP_APP_THEME
            )
        )
    }

    /**
     * Both the bare conversation link and the link with an id go to the same handler, which
     * receives the raw `Uri`.
     */
    @DeepLink(
        "$KAKAO_WORK://conversation/{convo_id}",
        "$KAKAO_WORK://conversation"
    )
    /**
     * Receives the `Uri` because `invoke` sees `Uri` as the third parameter type.
     */
    suspend fun handleConversation(context: Context, uri: Uri) {
        conversationSchemeHandler.handleScheme(context, uri)
    }

    @DeepLink("kakaowork://departments/{department_id}")
    fun handleDepartment(context: Context, map: Map<String, String>) {
        val currentUser = accountRepository.getCurrentAccount().user
        // Throws `IllegalArgumentException` when `department_id` is missing or not a number.
        val departmentId = requireNotNull(map["department_id"]?.toLongOrNull())
        // Uses the current user's space when `space_id` is absent or non-numeric.
        val spaceId = map["space_id"]?.toLongOrNull() ?: currentUser.spaceId

        context.startActivity(OrgChartActivity.getIntent(context, spaceId, departmentId))
    }

    @DeepLink("$KAKAO_WORK://e3/device_approval")
    fun handleDeviceApproval(context: Context) {
        // Opens the device-recovery screen for the `e3/device_approval` link.
        context.startActivity(UserDeviceRecoveryActivity.getIntent(context))
    }

    @DeepLink(
        "https://kakaowork.com/download",
        "https://*.kakaowork.com/download",
        "kakaowork://open"
    )
    fun handleDownload(context: Context) {
        // With no foreground account nothing opens at all.
        accountRepository.getForegroundAccountId()?.let {
            // An existing user key for the foreground account leads to the main screen; without
            // one the start screen opens instead.
            if (e3Repository.isExistUserKey(it)) {
                context.startActivity(MainActivity.getIntent(context))
            } else {
                context.startActivity(StartActivity.getIntent(context))
            }
        }
    }

    @DeepLink("$KAKAO_WORK_INTERNAL://extend")
    fun handleExtend(context: Context) {
        // Opens the main screen on the app-list tab.
        context.startActivity(MainActivity.getIntent(context, MainTabType.APP_LIST))
    }

    @DeepLink("$KAKAO_WORK_INTERNAL://support/faq")
    fun handleFAQ(context: Context) {
        // Opens the fixed FAQ page in the in-app web view.
        context.startActivity(
            RedirectActivity.getIntent(
                context,
                "https://www.kakaowork.com/help/faq",
                context.getString(R.string.faq),
                WebType.INAPP_APP_THEME
            )
        )
    }

    @DeepLink("$KAKAO_WORK://favorites/edit")
    fun handleFavoritesEdit(context: Context) {
        // Opens the favorites editor with a plain explicit intent.
        context.startActivity(Intent(context, FavoriteEditActivity::class.java))
    }

    @DeepLink("$KAKAO_WORK://invite")
    fun handleInvite(context: Context) {
        // Opens the invitation screen.
        context.startActivity(InvitationActivity.getIntent(context))
    }

    @DeepLink("$KAKAO_WORK://accounts/kakao")
    fun handleKakaoAccount(context: Context) {
        // Opens the Kakao login dialog activity.
        context.startActivity(Intent(context, KakaoLoginDialogActivity::class.java))
    }

    @DeepLink(
        "https://kakaowork.com/open_app",
        "https://*.kakaowork.com/open_app",
        "https://*.*.kakaowork.com/open_app"
    )
    /**
     * Handles `open_app` links on the main host and up to two subdomain levels, branching on the
     * `path` query parameter.
     */
    suspend fun handleLink(context: Context, uri: Uri) {
        Timber.d("hit deep link magic link ($uri)")

        // `buildUpon().build()` yields an equal copy of the URI, which is then read for `path`.
        val builtUri = uri.buildUpon().build()
        // "login" goes to the organization login and "profile" to the private Uri-based
        // `handleProfile`; a link with no `path` is only logged, and any other value goes to the
        // magic-link handler.
        when (builtUri.getQueryParameter("path")) {
            "login" -> handleLogin(builtUri, context)
            "profile" -> handleProfile(context, uri)
            null -> Timber.w("not matched path : $builtUri")
            else -> handleMagicLink(context, builtUri)
        }
    }

    @DeepLink("$KAKAO_WORK://magic_link")
    suspend fun handleMagicLink(context: Context, uri: Uri) {
        // Hands the whole URI to `MagicLinkSchemeHandler`; `handleLink` also calls this directly.
        magicLinkSchemeHandler.handleScheme(context, uri)
    }

    @DeepLink("$KAKAO_WORK_INTERNAL://security/device")
    fun handleManageDevice(context: Context, uri: Uri) {
        // A missing `device_id` puts a null extra; a non-numeric one throws
        // `NumberFormatException` out of `invoke`.
        val deviceId = uri.getQueryParameter("device_id")?.toLong()
        val intent = Intent(context, ManageDeviceActivity::class.java)
            .putExtra("device_id", deviceId)
        context.startActivity(intent)
    }

    @DeepLink("$KAKAO_WORK://meeting")
    fun handleMeeting(context: Context) {
        // Called before anything else, whether or not a meeting ends up being created.
        gatekeeper.leaveUnlocked()

        // While a voice chat runs, the user must confirm before the meeting starts, because the
        // voice chat is stopped first.
        if (VoiceChatService.isRunning()) {
            MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.voice_chat_switch_meeting))
                .setPositiveButton(R.string.btn_confirm) { _, _ ->
                    VoiceChatService.stop(context)
                    // Runs only after the confirm button stops the voice chat; cancel just
                    // dismisses the dialog and leaves the voice chat running.
                    VideoRoomKit.createVideoRoom(context)
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        } else {
            // No voice chat is running, so the video room is created directly.
            VideoRoomKit.createVideoRoom(context)
        }
    }

    @DeepLink("$KAKAO_WORK://notice")
    fun handleNotice(context: Context) {
        // No stored endpoints or no http value leaves `uri` null, and nothing opens.
        endPointProvider.storedEndpoints()?.http.let {
            val uri = it?.let { http ->
                Uri.parse(http)
                    .buildUpon()
                    .apply {
                        path("press_release/notices")
                    }
                    .build()
            }

            uri?.let {
                context.startActivity(
                    RedirectActivity.getIntent(
                        context,
                        uri.toString(),
                        context.getString(R.string.notice_menu),
                        WebType.INAPP_APP_THEME
                    )
                )
            }
        }
    }

    @DeepLink("$KAKAO_WORK_INTERNAL://notification")
    fun handleNotification(context: Context) {
        // Opens the alarm settings screen.
        context.startActivity(AlarmSettingActivity.getIntent(context))
    }

    @DeepLink("kakaowork://departments")
    fun handleOrgChart(context: Context, map: Map<String, String>) {
        val currentUser = accountRepository.getCurrentAccount().user
        // `space_id` falls back to the current user's space, as in `handleDepartment`; a null
        // department id opens the chart at its default position.
        val spaceId = map["space_id"]?.toLongOrNull() ?: currentUser.spaceId
        val intent = OrgChartActivity.getIntent(context, spaceId, null)
        context.startActivity(intent)
    }

    @DeepLink("$KAKAO_WORK://policy")
    fun handlePolicy(context: Context) {
        // `FLAG_ACTIVITY_SINGLE_TOP` reuses the terms screen if it is already on top instead of
        // stacking a second one.
        val intent = Intent(context, TermsAndPolicesActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        context.startActivity(intent)
    }

    @DeepLink("$KAKAO_WORK://policy/operation")
    fun handlePolicyOperation(context: Context) {
        // Opens the fixed operation-policy page in the in-app web view.
        context.startActivity(
            RedirectActivity.getIntent(
                context,
                "https://www.kakaowork.com/policy/management",
                context.getString(R.string.operation_policy),
                WebType.INAPP_APP_THEME
            )
        )
    }

    @DeepLink("$KAKAO_WORK://policy/oss")
    fun handlePolicyOss(context: Context) {
        // Loads the open-source notice from the app's bundled assets rather than from the network.
        context.startActivity(
            RedirectActivity.getIntent(
                context,
                "file:///android_asset/www/OSA.html",
                context.getString(R.string.open_source_copyright_info),
                WebType.INAPP_APP_THEME
            )
        )
    }

    @DeepLink("$KAKAO_WORK://policy/terms")
    fun handlePolicyTerms(context: Context) {
        // Opens the fixed terms-of-use page in the in-app web view.
        context.startActivity(
            RedirectActivity.getIntent(
                context,
                "https://www.kakaowork.com/policy/terms",
                context.getString(R.string.terms_of_use),
                WebType.INAPP_APP_THEME
            )
        )
    }

    /**
     * Template with two path placeholders; the `/result` and `/status` variants below differ only
     * in the `Route` they pass.
     */
    @DeepLink("$KAKAO_WORK_INTERNAL://polls/{conversation_id}/{poll_id}")
    fun handlePoll(context: Context, params: Map<String, String>) {
        // Each of the three guards returns silently, so a malformed id or a missing foreground
        // account opens nothing and `invoke` still returns true.
        val conversationId = params["conversation_id"]?.toLongOrNull() ?: return
        val pollId = params["poll_id"]?.toLongOrNull() ?: return
        val accountId = accountRepository.getForegroundAccountId() ?: return

        context.startActivity(
            PollActivity.getIntent(context, conversationId, accountId, Route.Detail(pollId))
        )
    }

    @DeepLink("$KAKAO_WORK_INTERNAL://polls/{conversation_id}/{poll_id}/result")
    fun handlePollResult(context: Context, params: Map<String, String>) {
        val conversationId = params["conversation_id"]?.toLongOrNull() ?: return
        val pollId = params["poll_id"]?.toLongOrNull() ?: return
        val accountId = accountRepository.getForegroundAccountId() ?: return

        context.startActivity(
            PollActivity.getIntent(context, conversationId, accountId, Route.Result(pollId))
        )
    }

    @DeepLink("$KAKAO_WORK_INTERNAL://polls/{conversation_id}/{poll_id}/status")
    fun handlePollStatus(context: Context, params: Map<String, String>) {
        val conversationId = params["conversation_id"]?.toLongOrNull() ?: return
        val pollId = params["poll_id"]?.toLongOrNull() ?: return
        val accountId = accountRepository.getForegroundAccountId() ?: return

        context.startActivity(
            PollActivity.getIntent(context, conversationId, accountId, Route.Status(pollId))
        )
    }

    @DeepLink("$KAKAO_WORK://profile/{user_id}")
    fun handleProfile(context: Context, map: Map<String, String>) {
        // Unlike the poll handlers, a missing foreground account throws here instead of returning.
        requireNotNull(accountRepository.getForegroundAccountId())
        // Throws when `user_id` is missing or non-numeric; `space_id` may stay null.
        val userId = requireNotNull(map["user_id"]?.toLongOrNull())
        val spaceId = map["space_id"]?.toLongOrNull()

        context.startActivity(ProfileActivity.getIntent(context, userId, spaceId))
    }

    @DeepLink("$KAKAO_WORK://e3/reissue")
    fun handleReissue(context: Context) {
        // Single-top, so repeated reissue links do not stack copies of the key-replacement screen.
        val intent = Intent(context, ReplaceSpkbActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        context.startActivity(intent)
    }

    @DeepLink("$KAKAO_WORK_INTERNAL://security")
    fun handleSecurity(context: Context) {
        // Opens the security settings screen.
        context.startActivity(Intent(context, SecuritySettingsActivity::class.java))
    }

    @DeepLink("$KAKAO_WORK://sharing_info")
    fun handleShareMessage(context: Context, params: Map<String, String>) {
        // `message` may be null, in which case the share screen gets no `EXTRA_TEXT`.
        val message = params["message"]
        // Builds an explicit `ACTION_SEND` text intent, so it goes straight to `ShareActivity`
        // with no chooser.
        val intent = Intent(context, ShareActivity::class.java)
            .setType("text/plain")
            .setAction(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_TEXT, message)
        context.startActivity(intent)
    }

    @DeepLink("$KAKAO_WORK://support")
    fun handleSupport(context: Context) {
        // Single-top, so an already visible support screen is reused.
        val intent = Intent(context, SupportActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }

    @DeepLink("kakaowork://tasks")
    suspend fun handleTasks(context: Context, params: Map<String, String?>) {
        // The account switch is optional and its failure is swallowed without logging; the task
        // list opens in every case.
        params["accountId"]?.toLongOrNull()?.let { accountId ->
            runCatching {
                if (accountRepository.getCurrentAccount().accountId.value != accountId) {
                    switchSpaceUseCase.switchAccount(accountId)
                }
            }
        }
        // Runs even when the switch failed, so the list may show the previous account.
        context.startActivity(TaskActivity.getIntent(context))
    }

    @DeepLink("kakaowork://tasks/{task_id}")
    suspend fun handleTasksId(context: Context, params: Map<String, String?>) {
        // Validated before any switch, so a bad `task_id` throws without changing account.
        val taskId = requireNotNull(params["task_id"]?.toLongOrNull())
        params["accountId"]?.toLongOrNull()?.let { accountId ->
            runCatching {
                if (accountRepository.getCurrentAccount().accountId.value != accountId) {
                    switchSpaceUseCase.switchAccount(accountId)
                }
            }
        }

        val intent = Intent(context, TaskActivity::class.java)
            .putExtra("path", "/todo/index.html#/task/$taskId")
            .putExtra("taskId", taskId)

        context.startActivity(intent)
    }

    @DeepLink("$KAKAO_WORK://users")
    fun handleUsers(context: Context) {
        // Always lists users of the current account's space; this link reads no parameters.
        val spaceId = accountRepository.getCurrentAccount().user.spaceId
        val intent = Intent(context, SpaceUserListActivity::class.java).apply {
            putExtra("space_id", spaceId)
        }
        context.startActivity(intent)
    }

    @DeepLink("$KAKAO_WORK_INTERNAL://version")
    fun handleVersion(context: Context) {
        // Single-top version-info screen.
        val intent = Intent(context, VerInfoActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        context.startActivity(intent)
    }

    @DeepLink("$KAKAO_WORK://status")
    fun handleWorkStatus(context: Context, params: Map<String, String?>) {
        // `toBoolean` on a null or any value other than "true" (case-insensitive) gives false.
        val isCheckIn = params["check_in"].toBoolean()
        val location = params["location"].orEmpty()
        val status = params["status"].orEmpty()
        // A missing `user_id` becomes 0, while a non-numeric one throws `NumberFormatException`.
        val userId = params["user_id"].run {
            if (this != null) {
                this.toLong()
            } else {
                0L
            }
        }
        // Both expiry times stay null when absent, but non-integer text throws.
        val checkInExpireTime = params["check_in_expire_time"]?.toInt()
        val statusExpireTime = params["status_expire_time"]?.toInt()

        ((context as ContextWrapper).baseContext as? AppCompatActivity)?.let {
            // Shown only when the context wraps an `AppCompatActivity`; otherwise nothing appears.
            // A context that is not a `ContextWrapper` throws `ClassCastException` at the cast.
            WorkStatusBottomSheetDialogFragment.newInstance(
                isCheckIn,
                WorkStatusDto(userId, isCheckIn, location, status, checkInExpireTime, statusExpireTime),
            ).show(it.supportFragmentManager, "work_status")
        }
    }

    @DeepLink("$KAKAO_WORK_INTERNAL://check_in_expire_time")
    fun handleWorkStatusCheckOutTime(context: Context, params: Map<String, String?>) {
        // A missing expiry time defaults to 0 minutes or seconds, whichever unit the sheet uses.
        val time = params["check_in_expire_time"]?.toInt() ?: 0

        ((context as ContextWrapper).baseContext as? AppCompatActivity)?.let {
            // Same wrapper rule as `handleWorkStatus`: the sheet shows only when the base context
            // is an `AppCompatActivity`.
            WorkStatusTimeBottomSheetDialogFragment.newInstance(time)
                .show(it.supportFragmentManager, "work_status_time")
        }
    }

    @DeepLink("$KAKAO_WORK://locations")
    fun handleWorkStatusLocation(context: Context, params: Map<String, String?>) {
        // Null or non-"true" `on_vacation` counts as not on vacation.
        val onVacation = params["on_vacation"].toBoolean()
        val workStatus = params["location"]
        // Missing `user_id` becomes 0, the same as in `handleWorkStatus`.
        val userId = params["user_id"].run {
            if (this != null) {
                this.toLong()
            } else {
                0L
            }
        }

        ((context as ContextWrapper).baseContext as? AppCompatActivity)?.let {
            val fm = it.supportFragmentManager
            // Vacation takes priority: only the warning shows, whatever the location is.
            if (onVacation) {
                VacationWarningDialogFragment().show(fm, "vacation")
            } else if (workStatus == null) {
                // Opens the status sheet as checked in at the office with no status when the link
                // carries no location.
                WorkStatusBottomSheetDialogFragment.newInstance(
                    true, WorkStatusDto(userId, true, LocationType.OFFICE.value, Status.NONE.value)
                ).show(fm, "work_status")
            }
        }
    }

    // Dispatches to the handler by its parameters: (context), (context, uri) or (context, path params)
    suspend operator fun invoke(context: Context, uri: Uri): Boolean {
        // The same string is used for matching and for parameter extraction, so both see exactly
        // the same URL.
        val urlString = uri.toString()
        val (deeplink, function) = findDeepLink(urlString) ?: return false

        // `parameters` includes the instance receiver, so a size of 2 means the handler takes only
        // a context.
        if (function.parameters.size == 2) {
            if (function.isSuspend) function.callSuspend(this, context)
            else function.call(this, context)
        } else if (function.parameters[2].type == UriType) {
            if (function.isSuspend) function.callSuspend(this, context, uri)
            else function.call(this, context, uri)
        } else {
            if (function.isSuspend) function.callSuspend(this, context, deeplink.getParameters(urlString))
            else function.call(this, context, deeplink.getParameters(urlString))
        }

        // True means a template matched and the handler returned; failures inside the handler
        // surface as exceptions, not false.
        return true
    }

    /**
     * Reached from `handleLink`; overload resolution picks this one because it passes a `Uri`.
     */
    private fun handleProfile(context: Context, uri: Uri) {
        // This is the signed-in user's id, used only as a check that someone is logged in.
        val accountId = accountRepository.getCurrentAccount().user.id
        // Missing `user_id` or `space_id` becomes -1; non-numeric text throws.
        val userId = uri.getQueryParameter("user_id")?.toLong() ?: -1
        val spaceId = uri.getQueryParameter("space_id")?.toLong() ?: -1

        // Opens the profile only for a positive user id.
        if (accountId > 0) {
            context.startActivity(ProfileActivity.getIntent(context, userId, spaceId))
        }
    }

    private suspend fun handleLogin(link: Uri, context: Context) {
        // Any failure in the lookup or intent building is logged, and the start screen does not
        // open.
        runCatching {
            // A missing `org_path` is passed on as an empty string instead of aborting.
            val orgPath = link.getQueryParameter("org_path") ?: ""
            val identificationDto = verificationRepository.checkOrganizationId(orgPath)
            // The start screen receives a flag for organization login and the identification
            // result.
            val intent = Intent(context, StartActivity::class.java)
                .putExtra("org_login", true)
                .putExtra("IDENTIFICATION", identificationDto)
            context.startActivity(intent)
        }.onFailure {
            Timber.e(it)
        }
    }

    /**
     * Non-nullable `Uri` type that `invoke` compares with each handler's third parameter. It is
     * read only at call time, so being declared after `register` causes no problem.
     */
    private val UriType = Uri::class.createType()

    companion object {
        const val KAKAO_WORK = "kakaowork"
        const val KAKAO_WORK_INTERNAL = "kakaowork-internal"

        fun generateBrowseUri(accountId: AccountId, url: String): Uri {
            return Uri.Builder()
                .scheme(KAKAO_WORK)
                .authority("browse")
                .appendQueryParameter("url", url)
                .appendQueryParameter("account_id", accountId.value.toString())
                .build()
        }

        fun generateConversationUri(conversation: Conversation, userId: Long): Uri {
            return Uri.Builder()
                .scheme(KAKAO_WORK)
                .authority("conversation")
                .appendPath(conversation.id.toString())
                .appendQueryParameter("user_id", userId.toString())
                .build()
        }

        // Has no path segment, so it matches the bare `conversation` template; the account id
        // travels as `user_id`.
        fun generateConvoListUri(accountId: AccountId): Uri {
            return Uri.Builder()
                .scheme(KAKAO_WORK)
                .authority("conversation")
                .appendQueryParameter("user_id", accountId.value.toString())
                .build()
        }

        // Same shape as the other overload, but built from a raw id and the account id.
        fun generateConversationUri(conversationId: Long, accountId: AccountId): Uri {
            return Uri.Builder()
                .scheme(KAKAO_WORK)
                .authority("conversation")
                .appendPath(conversationId.toString())
                .appendQueryParameter("user_id", accountId.value.toString())
                .build()
        }
    }
}
