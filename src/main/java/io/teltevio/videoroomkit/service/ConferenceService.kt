/*
 * Runs one video conference as a lifecycle-aware Android service and exposes its state as flows
 * for bound UI. A prepare intent comes first: it stores the token response, opens the FlashSync
 * connection and polls lobby info every four seconds. A second intent then attends: the service
 * posts a foreground notification, signs in to ConnectLive if needed, creates and connects a room
 * and publishes the local camera and microphone. Further intents publish or withdraw a screen
 * share. Most state lives in MutableStateFlow fields keyed on meetState, which gates the title,
 * participant count, lobby promotion and how clearFlashSync closes things. onDestroy logs the
 * exit, stores a short connection history in shared preferences and releases sound, audio focus,
 * FlashSync and the sign-in.
 */
package io.teltevio.videoroomkit.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.jalroro.kakaowork.R
import io.teltevio.connectlive.ConnectLive
import io.teltevio.connectlive.RemoteParticipant
import io.teltevio.connectlive.entity.DisconnectedReason
import io.teltevio.connectlive.Room
import io.teltevio.connectlive.media.LocalAudio
import io.teltevio.connectlive.media.LocalCamera
import io.teltevio.connectlive.media.LocalContents
import io.teltevio.connectlive.media.LocalMedia
import io.teltevio.connectlive.media.LocalScreen
import io.teltevio.connectlive.media.RemoteVideo
import io.teltevio.connectlive.utils.AudioHelper
import io.teltevio.connectlive.utils.Events
import io.teltevio.connectlive.utils.Logger
import io.teltevio.flashsync.FlashSync
import okhttp3.HttpUrl.Companion.toHttpUrl
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Request
import io.teltevio.videoroomkit.api.Response
import com.jalroro.kakaowork.ui.voice.Sounds
import io.teltevio.videoroomkit.entity.Participant
import io.teltevio.videoroomkit.entity.VideoRoom
import io.teltevio.videoroomkit.entity.Waiting
import io.teltevio.videoroomkit.helper.deliverJoiningUrlIntent
import io.teltevio.videoroomkit.helper.invitationText
import io.teltevio.videoroomkit.helper.log
import io.teltevio.videoroomkit.helper.sendIntakeLog
import io.teltevio.videoroomkit.repository.ReadEvent
import io.teltevio.videoroomkit.repository.ReadInfoRepository
import io.teltevio.videoroomkit.service.screencapture.ScreenShareChannel
import io.teltevio.videoroomkit.service.screencapture.ScreenSharer
import io.teltevio.videoroomkit.tracker.alreadySend
import io.teltevio.videoroomkit.tracker.sendCommon
import io.teltevio.videoroomkit.tracker.sendFailedToConnectNetwork
import io.teltevio.videoroomkit.tracker.sendSetLocalAudioEnabled
import io.teltevio.videoroomkit.tracker.sendSetLocalVideoEnabled
import io.teltevio.videoroomkit.ui.ConferenceActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.HttpException

class ConferenceService : LifecycleService() {

    /**
     * Assigned only inside attend's coroutine; any member that reads it needs attend to have run
     * first, since reading an unassigned lateinit property throws.
     */
    lateinit var room: Room

    /**
     * Holds the camera and microphone tracks built in attend; either track may be null when its
     * creation failed.
     */
    var localMedia: LocalMedia? = null
    /**
     * Non-null only while this device's screen share is published; stopMyScreenShare unpublishes
     * it and clears it.
     */
    var localScreen: LocalScreen? = null

    val localContents = MutableStateFlow<List<LocalContents>>(emptyList())
    val remoteVideos = MutableStateFlow<List<RemoteVideo>>(emptyList())
    val remoteScreen = MutableStateFlow<RemoteVideo?>(null)
    val iclParticipants = MutableStateFlow<List<io.teltevio.connectlive.Participant>>(emptyList())
    /**
     * Latest level per key from room.getAudioLevels(), converted to Float; the same maps feed main
     * speaker tracking.
     */
    val audioLevels = MutableStateFlow<Map<String, Float>>(emptyMap())
    /**
     * Central state; the title, participant count, lobby promotion, clearFlashSync and onDestroy
     * all branch on it.
     */
    val meetState = MutableStateFlow<MeetState>(MeetState.IDLE)

    internal val scope by lazy { MainScope() }
    val scope2: CoroutineScope get() = scope

    /**
     * soundScope has its own job so onDestroy can cancel it on its own, after the end sound when
     * the meeting actually ran.
     */
    private val soundJob = SupervisorJob()
    val soundScope = (CoroutineScope(Dispatchers.Main + soundJob))
    /**
     * Used for the meetState logger in soundScope; it prints the context and stack trace only on
     * API 24 and up and otherwise swallows the throwable.
     */
    val ignoreExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d("ConferenceService","Exception Handled = $coroutineContext")
            throwable.printStackTrace()
        }
    }

    /**
     * Only read here, as the last field of the history entry written in onDestroy.
     */
    var myPid: String = "Not Given"
    /**
     * Reset when attend starts the meeting; formatted as the first field of the history entry.
     */
    var enteredTimestamp = System.currentTimeMillis()

    /**
     * Sent as a string with the exit_room event in onDestroy.
     */
    val conferenceTimeStamp = MutableStateFlow(0)

    /**
     * Set by the prepare intent; attend, shareIntent and deliverIntent assert it is non-null.
     */
    val roomId = MutableStateFlow<String?>(null)

    /* 유. 통신. 상태 */
    val isCallIdle = MutableStateFlow(true)
    var tokenRefreshing:Job ? = null

    /* 유. 미디어. 상태 */
    /** true = 전면 */
    val frontFacing = MutableStateFlow(true)
    /** true = on */
    val videoEnabled = MutableStateFlow(true)
    /** true = on */
    val audioEnabled = MutableStateFlow(true)
    /** true = on */
    val remoteAudioEnabled = MutableStateFlow(true)
    var remoteAudioEnableViaIntention = true

    /**
     * With RENDEZVOUS capacity, the trySend in setRemoteAudioEnabled only delivers when a receiver
     * is already waiting; otherwise the value is dropped.
     */
    val muteChannel = Channel<Boolean>(Channel.RENDEZVOUS)    // 원격 오디오 음소거 상태 전달

    /**
     * Key of the first current speaker, chosen in attend from the audio levels.
     */
    val mainSpeakerFlow = MutableStateFlow<String?>(null)

    /**
     * Kept only in memory and placed into the share and deliver intents.
     */
    private val _password = MutableStateFlow("")
    val password: StateFlow<String> get() = _password

    val isExtendScreenShare = MutableStateFlow(false)

    val spokeList = MutableStateFlow<List<RemoteParticipant>>(emptyList())

    /**
     * One-off events such as ForceMuted and AudioDeviceChanged; senders use trySend, so they never
     * suspend.
     */
    val affairs = Channel<Affair>(Channel.BUFFERED)

    val micNoticeViaPolicy = MutableStateFlow<Boolean?>(null)
    /**
     * Starts at 3 and is reset to 3 on every mic toggle; micPolicyChecker lowers it.
     */
    var micNoticeCnt = 3

    var isPipMode: Boolean = false

    /**
     * Lazy, so it captures roomId.value at first access; stopMyScreenShare only touches it once a
     * room id is set.
     */
    internal val screenSharer by lazy { ScreenSharer(roomId.value, flashSync) }

    var isInForeground = false

    val isLandscapeInfo = MutableStateFlow<Boolean?>(null)

    /**
     * clearFlashSync calls left() on each of these when leaving a meeting that was connected,
     * expired or failed.
     */
    internal val flashSyncChannels by lazy<List<FlashSyncChannel>> {
        listOf(
            reactionChannel,
            participantsChannel,
            waitingChannel,
            screenShareChannel,
            metaChannel,
            orderChannel,
            chatChannel,
        )
    }

    internal val screenShareChannel by lazy { ScreenShareChannel(flashSync, lifecycleScope) }
    internal val reactionChannel by lazy { ReactionChannel(flashSync, lifecycleScope) }
    internal val participantsChannel by lazy { ParticipantsChannel(flashSync, lifecycleScope) }
    /**
     * isSameSpace() is evaluated once, when this channel is first created, from the lobbyInfo held
     * at that moment.
     */
    internal val waitingChannel by lazy { WaitingChannel(flashSync, isSameSpace(), lifecycleScope, this) }
    internal val metaChannel by lazy { MetaChannel(flashSync, lifecycleScope) }
    internal val orderChannel by lazy { OrderChannel(flashSync, lifecycleScope) }
    internal val chatChannel by lazy { ChatChannel(flashSync, lifecycleScope) }

    /**
     * Bound to VideoRoomKit.meetingId at first access; onDestroy calls ReadInfoRepository.clear().
     */
    internal val readInfoRepository by lazy { ReadInfoRepository.create(VideoRoomKit.meetingId) }
    val readEvent: Flow<ReadEvent> get() = readInfoRepository.observeReadEvent()

    /**
     * Needs VideoRoomKit.meetingToken when first touched; onCreate only reaches it after checking
     * isMeetingTokenInitialized.
     */
    internal val flashSync by lazy {
        // A base ending in "/" is trimmed, so the joined paths stay single-slashed.
        val baseUrl = VideoRoomKit.meetingToken.resource.vscApiUrl.removeSuffix("/")
        FlashSync(
            VideoRoomKit.meetingToken.resource.serviceId,
            "$baseUrl/v1/events".toHttpUrl(),
            "$baseUrl/v1/instructions".toHttpUrl()
        ) { message -> log(message) }
    }

    /**
     * Receives the broadcast from the notification's stop action; registered in onCreate and
     * unregistered in onDestroy.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "videoroomkit:ACTION_STOP") {
                stopSelf()
            }
        }
    }

    /**
     * Lazy wrapper, so the participants channel is only created when participants is first read.
     */
    private val actualParticipants = lazy<Flow<List<Participant>>> { participantsChannel.participants }

    val accepted = MutableStateFlow(false)

    /**
     * While CONNECTED it emits the size of the participants list; flatMapLatest drops that inner
     * flow as soon as the state changes, and every other state emits nothing.
     */
    val countingParticipantsInRoom = meetState.flatMapLatest { state ->
        if (state is MeetState.CONNECTED) {
            participantsChannel.participants.asStateFlow().map { it.size }
        } else {
            emptyFlow()
        }
    }

    val roomMeta = MutableStateFlow<VideoRoom.Meta?>(null)
    /**
     * Refreshed by pingLobbyInfo every four seconds; isMyConference and isSameSpace read it.
     */
    val lobbyInfo = MutableStateFlow<Response.Lobby?>(null)

    // 대기방이면서 같은 스페이스인 경우 대기방 제목을 표시
    val title: Flow<String?> = meetState.asStateFlow().flatMapLatest { state ->
        log("title getMeetState = $state")
        // In CONNECTED the title follows roomMeta and waits while it is null; in LOBBY it is the
        // lobby title only for the same space; any other state yields no title.
        when {
            state is MeetState.CONNECTED -> {
                roomMeta.flatMapLatest { meta ->
                    if (meta != null) flowOf(meta.title) else emptyFlow()
                }
            }
            // isSameSpace() is read when meetState changes, not when lobbyInfo alone changes; each
            // lobby refresh emits a new LOBBY state, though.
            state is MeetState.LOBBY && isSameSpace() -> flowOf(state.lobbyInfo.title)
            else -> emptyFlow()
        }
    }.onEach {
        log("title = $it")
    }.distinctUntilChanged()

    /**
     * Merges the room and lobby countdowns; each new non-null meta or lobby restarts its
     * countdown. As a cold flow it does nothing until collected.
     */
    val remainToTimeLimit = merge(
        roomMeta.filterNotNull().flatMapLatest { meta ->
            computeRemaining(meta.capaTimeLimit, meta.expiredAt)
        },
        lobbyInfo.filterNotNull().flatMapLatest { lobby ->
            computeRemaining(lobby.capaTimeLimit, lobby.expiredAt)
        }
    ).distinctUntilChanged().onEach { remaining ->
        if (remaining.first == 0L) {
            // Overwrites any state, LOBBY included, as soon as either source reaches zero.
            meetState.value = MeetState.TIME_EXPIRED
        }
    }

    // 만료 시각까지 남은 시간(밀리초)을 1초마다 내보낸다
    internal fun computeRemaining(capaTimeLimit: Int, expiredAt: Long): Flow<Pair<Long, Int>> = flow {
        // Example: expiredAt 2500 ms ahead emits 2500, 1500, 500 and then 0, after which the loop
        // ends; capaTimeLimit rides along unchanged in every pair.
        while (true) {
            // In milliseconds, the unit its readers take. A past expiry is clamped to 0, emitted
            // once, and then the flow ends.
            val remain = (expiredAt - System.currentTimeMillis()).coerceAtLeast(0L)
            emit(remain to capaTimeLimit)
            if (remain == 0L) break
            delay(1000L)
        }
    }

    /**
     * Replaced on every setLocalAudioEnabled call, which cancels the previous job first so only
     * one checker runs.
     */
    var micPolicyJob: Job? = null

    /**
     * Passes only true notices while the local mic is off, and only when the counter is 3, 1 or 0;
     * each passing notice lowers a positive counter by one, so at 3 a notice passes and leaves 2.
     */
    private fun micPolicyChecker() {
        // true 일때만 이벤트 발생.
        micPolicyJob = micNoticeViaPolicy.filterNotNull().filter {
            !audioEnabled.value
        }.filter {
            it
        }.onEach {
            log("micPolicyChecker notice = $it, count = $micNoticeCnt")
        }.filter {
            micNoticeCnt == 3 || micNoticeCnt == 1 || micNoticeCnt == 0
        }.onEach {
            if (micNoticeCnt > 0) micNoticeCnt--
        }.launchIn(scope2)
    }

    // 회의에 입장하거나 연결이 끊길 때까지 대기방 정보를 4초마다 갱신
    private suspend fun pingLobbyInfo(roomId: String) {
        // Ends once FlashSync reports Meeting or the service is DISCONNECTED; both are checked
        // only between four-second waits.
        while (flashSync.flashSyncState.value != FlashSync.State.Meeting && meetState.value != MeetState.DISCONNECTED) {
            // A failing request throws out of the loop and ends the polling.
            val lobbyInfo = VideoRoomKit.meetClient.getLobbyInfo("Bearer ${VideoRoomKit.token}", roomId)
            this@ConferenceService.lobbyInfo.value = lobbyInfo

            // Only IDLE or LOBBY is replaced, so CONNECTED, ERROR and later states are never
            // overwritten by lobby data.
            if (meetState.value == MeetState.IDLE || meetState.value is MeetState.LOBBY) {
                meetState.value = MeetState.LOBBY(lobbyInfo)
            }

            delay(4000L)
        }
    }

    private suspend fun initFlashSync(meetingAccessToken: String) {
        // Errors are only logged, so pingLobbyInfo still starts after a failed connection.
        try {
            flashSync.createConnection(FlashSync.AccountInfo(meetingAccessToken, VideoRoomKit.meetingToken.user.id.toString(), VideoRoomKit.meetingToken.uuid))
        } catch (throwable: Throwable) {
            Log.w("ConferenceService", throwable.message, throwable)
        }
    }

    /**
     * Requires roomId from an earlier prepare intent. Puts the service in the foreground, then in
     * scope2 signs in if needed, creates and connects the room, publishes local media and starts
     * the audio-level and call watchers.
     */
    fun attend(camera: Boolean, audio: Boolean, face: Boolean) {
        isInForeground = true
        val notificationManager = ContextCompat.getSystemService(this@ConferenceService, NotificationManager::class.java)!!

        // Notification channels exist only from API 26; older versions ignore the builder's
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel("videoroomkit:channel", "videoroomkit", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }

        val intent = Intent(this@ConferenceService, ConferenceActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("videoroomkit:INVITATION_INTENT", null as Intent?)
            .putExtra("videoroomkit:share_extra_data", null as Intent?)

        // Tapping the notification reopens ConferenceActivity in single-top mode; the action
        // button sends ACTION_STOP, which the receiver turns into stopSelf.
        val mainActivity = PendingIntent.getActivity(this@ConferenceService, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val pendingIntent = PendingIntent.getBroadcast(this@ConferenceService, 0, Intent("videoroomkit:ACTION_STOP"), PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(this@ConferenceService, "videoroomkit:channel")
            .setSmallIcon(VideoRoomKit.notificationIcon ?: applicationInfo.icon)
            .setContentTitle(getString(R.string.videoroomkit_notification_content_title))
            .setContentText(getString(R.string.videoroomkit_notification_content_text))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(false)
            .setSound(null)
            .setContentIntent(mainActivity)
            .addAction(android.R.drawable.ic_menu_delete, getString(R.string.videoroomkit_notification_action_text), pendingIntent)

        startForeground(124, builder.build())

        scope2.launch {
            roomId.value!!.let { meetingId ->
                enteredTimestamp = System.currentTimeMillis()

                sendIntakeLog(mapOf("displayName" to VideoRoomKit.me?.displayName, "type" to "START_MEETING", "meetingId" to meetingId))

                // Sign-in is skipped while an earlier provisioning scope is still active.
                if (ConnectLive.provisionScope?.isActive != true) {
                    ConnectLive.signIn(ConferenceServiceSignInSetup(this@ConferenceService, meetingId))
                }

                val roomListener = ConferenceRoomListener(this@ConferenceService, audio, camera, meetingId)
                // The room is connected before local media exists; publish follows once the tracks
                // are built.
                room = ConnectLive.createRoom(Room.Config(0), roomListener, Events.Adapter())
                room.connect(meetingId)

                // A failed camera or microphone gives a null track, and LocalMedia is built from
                // whatever exists.
                var nullable = try {
                    LocalCamera(ConnectLive.getAppContext(), face)
                } catch (e: Throwable) {
                    Logger.logw("ConnectLive", "[ErrorCode-1208] 로컬 카메라 생성에 실패했습니다. : $e", e)
                    null
                }
                val audioTrack = try {
                    LocalAudio(ConnectLive.getAppContext())
                } catch (e: Throwable) {
                    Logger.logw("ConnectLive", "[ErrorCode-1209] 로컬 오디오 생성에 실패했습니다.: $e", e)
                    null
                }

                localMedia = LocalMedia(
                    nullable,
                    audioTrack
                ).apply {

                    video?.apply {
                        // Throws if the video track already has an id, since hd must be set before
                        // publishing.
                        check(id == null) {
                            "[ErrorCode-1911] publish 후 extraValue 변경은 불가합니다."
                        }
                        this.hd = false
                        enabled = camera
                    }

                    this.audio?.apply {
                        this.enabled = audio
                    }
                }.also {
                    // The flows mirror the values the tracks start with, set before publish.
                    frontFacing.value = face
                    audioEnabled.value = audio
                    videoEnabled.value = camera

                    room.publish(it)
                }

                // 오디오 레벨로 주 발화자 추적
                val speakerLevels = MutableSharedFlow<Map<String, Float>>(extraBufferCapacity = 1)
                // Keeps the last non-empty list of keys with a level above zero, so the main
                // speaker stays during silence. Example: {a=0.4, b=0.0, c=0.2} gives [a, c] and
                // main speaker a; an all-zero map after it keeps a.
                var lastSpeakers = emptyList<String>()
                // Conflated buffering lets only the newest speaker list reach mainSpeakerFlow when
                // updates arrive faster than they are handled.
                speakerLevels.map { levels ->
                    val speakers = levels.filterValues { it > 0f }.keys.toList()
                    if (speakers.isNotEmpty()) lastSpeakers = speakers
                    lastSpeakers
                }.buffer(Channel.CONFLATED).onEach { speakers ->
                    mainSpeakerFlow.value = speakers.firstOrNull()
                }.launchIn(scope2)

                room.getAudioLevels().asFlow().map { it.mapValues { (_, level) -> level.toFloat() } }.onEach { levels ->
                    audioLevels.value = levels
                    // tryEmit never suspends; with one extra slot, a level map is dropped while
                    // that slot is still full.
                    speakerLevels.tryEmit(levels)
                }.launchIn(scope2)

                // 통화 중이면 마이크를 끈다
                isCallIdle.filter { !it }.onEach {
                    // Every change to a non-idle call forces the mic off through the server path.
                    setLocalAudioEnabled(false)
                }.launchIn(scope2)

                // distinctUntilChanged comes after the log, so every emission is still logged.
                participantsChannel.participants.asStateFlow().onEach {
                    log("setMicMonitor participants = ${it.size}, audioEnabled = ${audioEnabled.value}")
                }.distinctUntilChanged().launchIn(scope2)
            }
        }
    }

    /**
     * Each bind returns a new Binder and so a new VideoLock.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return Binder()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Stays null until the first configuration change.
        isLandscapeInfo.value = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
    override fun onCreate() {
        super.onCreate()
        alreadySend = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            // From API 33 a runtime receiver must declare its export; this one is not exported, so
            // only broadcasts from this app reach it.
            registerReceiver(receiver, IntentFilter("videoroomkit:ACTION_STOP"), Context.RECEIVER_NOT_EXPORTED)
        else
            registerReceiver(receiver, IntentFilter("videoroomkit:ACTION_STOP"))

        // Audio focus and device tracking are set up only when no earlier acquisition is still
        // active.
        if (AudioHelper.acquired?.isActive != true) {
            val monitor = CallMonitor()
            AudioHelper.acquireFocus(applicationContext, { inCall: Boolean ->
                monitor.isInitialConsumed = true
                // Feeds isCallIdle, which attend watches to mute the mic and onStartCommand reads
                // to start muted.
                isCallIdle.value = !inCall
            })

            // drop(1) skips the first device reported, so only later changes become
            // AudioDeviceChanged affairs.
            AudioHelper.selectedDevice.asFlow().filterNotNull().distinctUntilChanged().drop(1).onEach { audioDevice ->
                affairs.trySend(Affair.AudioDeviceChanged(audioDevice))
            }.launchIn(scope2)
        }

        // Read by the companion's currentRoomId; onDestroy clears it only if it still points to
        // this instance.
        instance.set(this)

        if (VideoRoomKit.me != null && VideoRoomKit.isMeetingTokenInitialized) {
            // A closed FlashSync connection counts as a failure only while connecting or
            // connected; in the lobby or after leaving it is ignored.
            flashSync.flashSyncState.asStateFlow().filter { it == FlashSync.State.Close }.onEach {
                if (meetState.value == MeetState.CONNECTED || meetState.value == MeetState.CONNECTING) {
                    sendFailedToConnectNetwork("failed_to_connect_flashsync", room.localParticipant.id, VideoRoomKit.meetingId)
                    onErrorService(Throwable("FlashSync is Closed"))
                }
            }.launchIn(scope2)
        } else {
            // Without a user or meeting token, flashSync is never touched and the state goes
            // straight to ERROR.
            meetState.value = MeetState.ERROR(Throwable("failed_to_issue_token"))
        }
    }

    /**
     * Exit events and the history are written before meetState is forced to DISCONNECTED, so they
     * record the state the meeting ended in.
     */
    override fun onDestroy() {
        unregisterReceiver(receiver)

        val currentRoomId = roomId.value

        sendIntakeLog(mapOf("displayName" to VideoRoomKit.me?.displayName, "type" to "END_MEETING", "meetingId" to currentRoomId))
        sendCommon("exit_room", roomId.value, conferenceTimeStamp.value.toString())

        // Fields: entry time, room id, Y when the meeting ended in ERROR, uuid and myPid, closed
        // by the separator.
        var historyOfConn = "${
            SimpleDateFormat(
                "yyyy.MM.dd a h:mm:ss", Locale.KOREA
            ).format(Date(enteredTimestamp))
        }" +
        " / ${currentRoomId}" +
        " / ${if (meetState.value is MeetState.ERROR) "Y" else "N"}" +
        " / ${VideoRoomKit.myUuid.value}" +
        " / ${myPid}" +
        "\r\n-------------\r\n"
        val history = PreferenceManager.getDefaultSharedPreferences(this).getString("HISTORY_OF_CONNECTIONS", "")

        // The stored history is split on the same separator; an empty history splits into one
        // empty piece and is appended as it is.
        val chunked = history?.split("\r\n-------------\r\n")
        if (chunked != null && chunked.isNotEmpty()) {
            // With five or more pieces only the first four are joined back, so the new entry leads
            // and older ones are dropped; five stored entries end in a separator and split into
            // six pieces, of which four remain.
            if (chunked.size >= 5) {
                //delete the 가장 예전기록
                historyOfConn = "$historyOfConn${chunked.reduceIndexed { index, acc, b -> if (index < 4) acc +
                        "\r\n-------------\r\n"+b else acc
                }}"
            } else {
                historyOfConn = "$historyOfConn$history"
            }
        }

        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putString("HISTORY_OF_CONNECTIONS", historyOfConn)
            .apply()

        // The async quit, end sound and delayed super.onDestroy happen only when the meeting got
        // past IDLE, LOBBY and CONNECTING.
        val endsWithSound = !(meetState.value == MeetState.IDLE || meetState.value is MeetState.LOBBY || meetState.value == MeetState.CONNECTING)
        if (endsWithSound) {
            scope2.launch {
                quitMeetingOnDestroy()
            }

            // super.onDestroy is deferred until the end sound call returns, which keeps
            // lifecycleScope alive for this coroutine.
            lifecycleScope.launch(Dispatchers.Main) {
                Sounds.End.play(applicationContext)
                soundJob.cancel()

                AudioHelper.acquired?.cancel()
                super@ConferenceService.onDestroy()
            }
        }
        ReadInfoRepository.clear()

        // stopForeground(true) also removes the notification.
        if (isInForeground) {
            stopForeground(true)
            isInForeground = false
        }

        clearFlashSync()
        // compareAndSet leaves a newer service instance registered.
        instance.compareAndSet(this, null)
        ConnectLive.signOut()
        localContents.value.forEach { it.video?.dispose() }
        meetState.value = MeetState.DISCONNECTED
        // Without an end sound, release and super.onDestroy run right here.
        if (!endsWithSound) {
            soundJob.cancel()
            AudioHelper.acquired?.cancel()
            super.onDestroy()
        }
    }

    /**
     * Sets ERROR first, so clearFlashSync leaves every channel and withdraws the screen share
     * before closing; the sign-in is dropped last.
     */
    fun onErrorService(throwable: Throwable) {
        Log.e("ConferenceService", "onErrorService", throwable)
        meetState.value = MeetState.ERROR(throwable)
        clearFlashSync()
        ConnectLive.signOut()
    }

    /**
     * Dispatches on extras: prepare, start conference, or screen share with 1 to start and -1 to
     * stop; anything else does nothing. START_NOT_STICKY keeps the system from recreating the
     * service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // A null intent throws here.
        val intent = checkNotNull(intent)

        val prepareIntent = intent.getBooleanExtra("videoroomkit:prepare_conference", false)
        val conferenceIntent = intent.getBooleanExtra("videoroomkit:start_conference", false)
        val screenSharingIntent = intent.getIntExtra("videoroomkit:SCREEN_SHARE", 0)

        if (prepareIntent) {
            lifecycleScope.launch(Dispatchers.Main) {
                Sounds.Prepare.play(applicationContext)
            }

            // A missing response aborts the start with an IllegalStateException.
            val currentResponse = intent.getParcelableExtra<Response.IssueMeetingToken>("videoroomkit:RESPONSE") ?: error("service not prepared")
            // Set before attend and before screenSharer is first created, since both read it.
            roomId.value = currentResponse.meetingId
            // Connection and polling run in order on IO; polling begins even when the connection
            // failed.
            scope2.launch(Dispatchers.IO) {
                initFlashSync(currentResponse.meetingAccessToken)
                pingLobbyInfo(currentResponse.meetingId)
            }
        } else if (conferenceIntent) {
            // The handler keeps a failure in this logger inside soundScope.
            soundScope.launch(ignoreExceptionHandler) {
                // 이로 인한 어떤 에러도 무시, 크래쉬 발생하면 안됨.
                meetState.onEach {
                    log("meetState = $it")
                }.launchIn(this)
            }

            val camera = intent.getBooleanExtra("videoroomkit:CAMERA_SET", true)
            val audio = intent.getBooleanExtra("videoroomkit:MIC_SET", true)
            val camFacing = intent.getBooleanExtra("videoroomkit:CAMERA_IS_FRONT_FACING", true)
            if (intent.getBooleanExtra("videoroomkit:FORCE_MUTED", false)) {
                affairs.trySend(Affair.ForceMuted())
            }

            // During a phone call the meeting starts with the mic off, whatever MIC_SET says.
            if (!isCallIdle.value) { // 통화 중 -> 마이크 끔
                attend(camera, false, camFacing)
            } else {
                attend(camera, audio, camFacing)
            }
        } else if (screenSharingIntent == 1) {
            // Missing projection data aborts with an IllegalStateException.
            val currentScreenShareIntent = intent.getParcelableExtra<Intent>("videoroomkit:share_extra_data") ?: error("MediaProjection Permission Intent is Empty")

            val screen = ConnectLive.createLocalScreen(currentScreenShareIntent) {
                Log.d("ConferenceService", "screen capture stopped")
            }
            screenSharer.setScreenShareJob()

            screen.video.apply {
                // extraValue "screen" has to be set before publish, hence the id check.
                check(id == null) {
                    "[ErrorCode-1911] publish 후 extraValue 변경은 불가합니다."
                }
                extraValue = "screen"
            }

            room.publish(screen)
            this.localScreen = screen
        } else if (screenSharingIntent == -1) {
            stopMyScreenShare()
        }

        return Service.START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    /**
     * Asks the server first; the local track and mic mute change only on an ok response, yet
     * audioEnabled follows the request either way. An exception skips every later step and is only
     * logged.
     */
    fun setLocalAudioEnabled(enabled: Boolean) {
        Log.d("ConferenceService", "setLocalAudioEnabled $enabled")
        scope2.launch {
            try {
                val response = VideoRoomKit.meetClient.manageParticipant("Bearer ${VideoRoomKit.token}", VideoRoomKit.meetingId, VideoRoomKit.myUuid.value, Request.Participant(null, enabled, videoEnabled.value))
                if (response.isOk) {
                    localMedia?.apply {
                        audio?.let {
                            it.enabled = enabled
                        }
                    }
                    AudioHelper.setMicrophoneMute(this@ConferenceService, false)
                }

                audioEnabled.value = enabled
                // Each toggle resets the notice counter; the policy checker restarts only while
                // the mic is off.
                micNoticeCnt = 3
                micPolicyJob?.cancel()
                if (!audioEnabled.value) {
                    micPolicyChecker()
                }
                sendSetLocalAudioEnabled(room.localParticipant.id, roomId.value, enabled)
            } catch (e: Exception) {
                Log.v("ConferenceService", "setLocalAudioEnabled Exception occurred ${e.message}")
            }
        }
    }

     /**
      * Same flow as the audio path; the server update carries the current audio flag alongside the
      * new video flag.
      */
     fun setLocalVideoEnabled(enabled: Boolean) {
        Log.d("ConferenceService", "setLocalVideoEnabled $enabled")
        scope2.launch {
            try {
                val response = VideoRoomKit.meetClient.manageParticipant("Bearer ${VideoRoomKit.token}", VideoRoomKit.meetingId, VideoRoomKit.myUuid.value, Request.Participant(null, audioEnabled.value, enabled))
                if (response.isOk) {
                    localMedia?.video?.enabled = enabled
                }

                // Updated even when the response is not ok.
                videoEnabled.value = enabled
                sendSetLocalVideoEnabled(room.localParticipant.id, roomId.value, enabled)
            } catch (e: Exception) {
                Log.v("ConferenceService", "setLocalVideoEnabled Exception occurred ${e.message}")
            }
        }
    }

    fun setPassword(password: String) {
        _password.value = password
    }

    /**
     * enabled is inverted into isMuted; with intent true the new mute state is also offered on
     * muteChannel. remoteAudioEnabled is updated even if muting the room threw.
     */
    fun setRemoteAudioEnabled(enabled: Boolean, intent: Boolean) {
        Log.d("ConferenceService", "setRemoteAudioEnabled $enabled")
        try {
            room.mediaStreams.isMuted = !enabled
        } catch (e: RuntimeException) {
            Log.v("ConferenceService", "setRemoteAudioEnabled Exception occurred ${e.message}")
        }
        if (intent) {
            muteChannel.trySend(!enabled)
        }
        remoteAudioEnabled.value = enabled

    }


    /**
     * The chooser carries the invitation text as EXTRA_TEXT through putExtras; an uninitialised
     * meeting name becomes an empty string.
     */
    fun shareIntent(): Intent {
        val meetingId = this.roomId.value!!
        val meetingName = if (VideoRoomKit.isNameInitialized) VideoRoomKit.meetingName else ""
        val password = _password.value

        val chooser = Intent.createChooser(deliverJoiningUrlIntent(meetingId, meetingName, password),
            getString(R.string.videoroomkit_share_link)
        )

        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, invitationText(meetingId, meetingName, password))

        return chooser.putExtras(intent)
    }

    fun deliverIntent(): Intent {
        return deliverJoiningUrlIntent(this.roomId.value!!, VideoRoomKit.meetingName, _password.value)
    }

    /**
     * Unpublishing happens only while a screen is held; the sharer is stopped whenever a room id
     * exists.
     */
    fun stopMyScreenShare() {
        localScreen?.let {
            room.unpublish(it)
            localScreen = null
        }

        if (roomId.value != null) {
            screenSharer.stop(false)
        }
    }

    /**
     * Answers one waiting entry with the given status ("ACCEPTED" or "DENIED"); a failure is
     * only logged.
     */
    fun markWaitingStatus(waiting: Waiting, status: String) {
        lifecycleScope.launch {
            runCatching { markWaitingStatusRequest(waiting, status) }
                .onFailure { log("mark waiting status fail = $it") }
        }
    }

    fun allowJoining(waiting: Waiting) = markWaitingStatus(waiting, "ACCEPTED")

    fun refuseJoining(waiting: Waiting) = markWaitingStatus(waiting, "DENIED")

    /**
     * Compares the lobby owner with the current user; when lobbyInfo and me are both null it
     * compares null with null and returns true.
     */
    fun isMyConference(): Boolean {
        return lobbyInfo.value?.uid == VideoRoomKit.me?.id
    }

    /**
     * Runs a RegisterBookingAction built for this service.
     */
    suspend fun registerBooking() = RegisterBookingAction(this)()

    /**
     * Same null rule as isMyConference: both values null gives true.
     */
    fun isSameSpace(): Boolean {
        return lobbyInfo.value?.spaceId == VideoRoomKit.me?.spaceId
    }

    val participants: Flow<List<Participant>>
        get() = actualParticipants.value

    /**
     * Before joining, only the connection is closed; once connected, expired or failed, each
     * channel leaves and the screen share is withdrawn first. DISCONNECTED and other states do
     * nothing.
     */
    fun clearFlashSync() {
        if (meetState.value == MeetState.IDLE || meetState.value is MeetState.LOBBY || meetState.value == MeetState.CONNECTING || meetState.value == MeetState.ALREADY_FULL) {
            flashSync.closeConnection()
        } else if (meetState.value == MeetState.CONNECTED || meetState.value == MeetState.TIME_EXPIRED || meetState.value is MeetState.ERROR) {
            flashSyncChannels.forEach { it.left() }

            stopMyScreenShare()

            flashSync.closeConnection()
        }
    }

    companion object {

        var cacheResponse: Response.IssueMeetingToken? = null

        /**
         * Any failure becomes a RuntimeException with a user-facing string: HTTP 404 means the
         * conference was not found, everything else a start failure.
         */
        internal suspend fun issueMeetingToken(roomId: String?, context: Context): Response.IssueMeetingToken = runCatching {
            VideoRoomKit.issueMeetingToken(roomId)
        }.getOrElse { throwable ->
            Log.d("ConferenceService", "Failed to issue meeting token (roomId: $roomId) , $throwable", throwable)
            if (throwable is HttpException && throwable.code() == 404) throw RuntimeException(context.getString(R.string.videoroomkit_failed_to_find_conference))
            else throw RuntimeException(context.getString(R.string.videoroomkit_failed_to_start_conference))
        }

        @JvmField
        val instance = AtomicReference<ConferenceService?>(null)

        @JvmStatic
        val currentRoomId: String?
            get() {
                // Null when no service is registered or it has not reached the foreground through
                // attend.
                val currentService = instance.get() ?: return null

                if (!currentService.isInForeground) return null

                return currentService.roomId.value
            }

        /**
         * onStartCommand treats the extra value 1 as a request to publish the screen from the
         * given projection data.
         */
        @JvmStatic
        fun startScreenSharing(context: Context, mediaPermissionIntent: Intent?) {
            Intent(context, ConferenceService::class.java).apply {
                putExtra("videoroomkit:SCREEN_SHARE", 1)
                putExtra("videoroomkit:share_extra_data", mediaPermissionIntent)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(this)
                } else {
                    context.startService(this)
                }
            }
        }

        /**
         * Returns the result of Context.stopService, true when a running service was told to stop.
         */
        @JvmStatic
        fun stop(context: Context): Boolean {
            return context.stopService(Intent(context, ConferenceService::class.java))
        }

        /**
         * Sends -1 so onStartCommand withdraws this device's screen share.
         */
        @JvmStatic
        fun stopMyScreenShare(context: Context) {
            val serviceIntent = Intent(context, ConferenceService::class.java).also {
                it.putExtra("videoroomkit:SCREEN_SHARE", -1)
            }

            context.startService(serviceIntent)
        }
    }

    /**
     * Gives bound clients the service itself and a fresh VideoLock.
     */
    inner class Binder: android.os.Binder() {

        val service: ConferenceService
            get() = this@ConferenceService

        val videoLock: VideoLock = VideoLock()

    }

    /**
     * Only records that the first call-state callback has arrived.
     */
    inner class CallMonitor {

        var isInitialConsumed: Boolean = false

    }

    /**
     * Pauses local video while it has no active observers and resumes it when one returns.
     */
    inner class VideoLock : LiveData<Boolean>() {

        var expected: Boolean? = null

        override fun onActive() {
            // Resumes only when video was on before, PiP is off and no call is active.
            if (!isPipMode && isCallIdle.value && expected == true) {
                try {
                    localMedia?.video?.start()
                } catch (e: RuntimeException) {
                    Log.v("ConferenceService", "reTakeCapture Exception occurred ${e.message}")
                }
                // Runs even when restarting the capture threw.
                setLocalVideoEnabled(true)
            }
        }

        /**
         * Remembers whether video was on, then turns it off through the server path.
         */
        override fun onInactive() {
            expected = videoEnabled.value
            if (expected == true) {
                setLocalVideoEnabled(false)
            }
        }

    }
}
