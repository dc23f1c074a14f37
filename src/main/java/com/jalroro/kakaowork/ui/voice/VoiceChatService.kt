/*
 * Runs a voice chat session as an Android service. A start intent names the account and
 * conversation. The service turns them into a handover code, a ConnectLive sign-in and a room
 * connection, then publishes microphone audio under a foreground notification. Progress lives in
 * one companion StateFlow that many parts write to: the startup coroutine, room callbacks, the
 * exit broadcast, the socket and network watchers, and audio focus changes. Each change is saved
 * through the repository. Callers launch with start, reach the instance through bind and end with
 * stop or the exit broadcast; onDestroy releases the room, audio focus, receiver and timer.
 */
package com.jalroro.kakaowork.ui.voice

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jalroro.kakaowork.BuildConfig
import com.jalroro.kakaowork.common.util.weakOf
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.internal.NetworkStatus
import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl.State
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocketEvent
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.provider.RTSocketEventFlow
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.VoiceChatRepository
import com.jalroro.kakaowork.notification.provider.VoiceChatNotificationProvider
import com.jalroro.kakaowork.ui.voice.lobby.VoiceChatLobbyActivity
import dagger.hilt.android.AndroidEntryPoint
import io.teltevio.connectlive.ConnectLive
import io.teltevio.connectlive.ErrorHandler
import io.teltevio.connectlive.EventsCallback
import io.teltevio.connectlive.RemoteParticipant
import io.teltevio.connectlive.Room
import io.teltevio.connectlive.entity.DisconnectedReason
import io.teltevio.connectlive.media.LocalAudio
import io.teltevio.connectlive.media.LocalContent
import io.teltevio.connectlive.utils.AudioHelper
import io.teltevio.connectlive.utils.Events
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.HttpUrl.Companion.toHttpUrl
import timber.log.Timber

@AndroidEntryPoint
@SuppressLint("UnsafeOptInUsageError")
class VoiceChatService : Hilt_VoiceChatService() {

    companion object {
        /**
         * Lives in the companion, so the state outlives any single service instance and is visible
         * without binding; it starts as DISCONNECTED and onDestroy returns it there.
         */
        private val _state: MutableStateFlow<State> = MutableStateFlow(State.DISCONNECTED)
        val state: StateFlow<State> = _state.asStateFlow()

        fun getCurrentConversationId(): Long? {
            // Yields null in every state except CONNECTED, so a session that is CONNECTING or in
            // CALLING reports no conversation id.
            return (state.value as? State.CONNECTED)?.convoId
        }

        fun isRunning(): Boolean {
            // CALLING is not counted here, so the session reads as not running while another app
            // holds audio focus.
            return state.value is State.CONNECTED || state.value is State.CONNECTING
        }

        suspend fun bind(context: Context): Binder {
            // Suspends until the service hands back its Binder; if the caller is cancelled first,
            // invokeOnCancellation unbinds so the connection is not left registered.
            return suspendCancellableCoroutine { continuation ->
                val conn = object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                        val b = binder as Binder
                        // The cancellation lambda unbinds when the continuation was already
                        // cancelled by the time the binder arrives.
                        continuation.resume(b) { context.unbindService(this) }
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                        // Cancels a bind still waiting for its binder; after resumption,
                        // cancelling a completed continuation has no effect.
                        continuation.cancel()
                    }
                }
                continuation.invokeOnCancellation { context.unbindService(conn) }
                val intent = Intent(context, VoiceChatService::class.java)
                // No BIND_AUTO_CREATE flag is passed, so binding does not create the service; the
                // connection completes only once start has launched it.
                context.bindService(intent, conn, Context.BIND_IMPORTANT)
            }
        }

        fun start(
            activity: VoiceChatLobbyActivity,
            id: AccountId,
            convoId: Long,
            type: ConversationType,
            conversationName: String,
        ) {
            // The create_conversation flag is what onStartCommand checks; an intent without it
            // starts the service but no session.
            activity.startService(
                Intent(activity, VoiceChatService::class.java)
                    .putExtra("account_id", id.value)
                    .putExtra("convo_id", convoId)
                    .putExtra("convo_type", type.type)
                    .putExtra("convo_name", conversationName)
                    .putExtra("create_conversation", true)
            )
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, VoiceChatService::class.java))
        }
    }

    class Binder(service: VoiceChatService) : android.os.Binder() {
        val service by weakOf(service)
    }

    @Inject
    internal lateinit var endpointProvider: EndPointProvider

    @Inject
    internal lateinit var voiceChatRepository: VoiceChatRepository

    @Inject
    internal lateinit var voiceChatNotificationProvider: VoiceChatNotificationProvider

    @Inject
    internal lateinit var preferenceProvider: PreferenceProvider

    @Inject
    internal lateinit var accountRepository: AccountRepository

    @Inject
    internal lateinit var socketEventFlow: RTSocketEventFlow

    /**
     * Assigned only after sign-in succeeds in onStartCommand; onDestroy checks isInitialized
     * because sign-in can fail or the service can stop before then.
     */
    lateinit var room: Room
    /**
     * Set in onConnected and read by the closing collector to call leave; it stays null if the
     * room never connected, and then no leave call is made.
     */
    private var voiceChatUserId: String? = null
    /**
     * Keeps the published audio so onDestroy can unpublish it; null before publishing and after
     * teardown.
     */
    val localAudio: MutableStateFlow<LocalAudio?> = MutableStateFlow(null)
    /**
     * The state in force when audio focus went idle, restored when focus comes back.
     */
    private var callingPreviousState: State? = null

    /**
     * 음성채팅 유지시간 측정용
     */
    private val timerJob = Job()
    /**
     * Separate from lifecycleScope so the timer has its own Job, which onDestroy cancels directly.
     */
    private val timerScope = CoroutineScope(Dispatchers.Default + timerJob)
    /**
     * Seconds counted since onCreate, one per loop pass; about 90 seconds in, it reads 90.
     */
    private val _runningTime = MutableStateFlow(0L)
    val runningTime = _runningTime.asStateFlow()

    /**
     * 효과음 재생용 Supervisor Job
     */
    private val soundSupervisorJob = SupervisorJob()

    val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.jalroro.kakaowork.voice_chat.ACTION_EXIT" -> {
                    // DISCONNECTED is set before stopSelf so the closing collector treats this as
                    // a clean exit and plays the End sound.
                    _state.value = State.DISCONNECTED
                    stopSelf()
                }
            }
        }
    }

    /**
     * Every bind gets a fresh Binder around this same instance.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return Binder(this)
    }

    override fun onCreate() {
        super.onCreate()
        Timber.tag("VoiceChatService")
        Timber.d("onCreate : ${this}")

        // From API 33 a receiver must declare whether it is exported; RECEIVER_NOT_EXPORTED
        // accepts only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                actionReceiver,
                IntentFilter("com.jalroro.kakaowork.voice_chat.ACTION_EXIT"),
                RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(actionReceiver, IntentFilter("com.jalroro.kakaowork.voice_chat.ACTION_EXIT"))
        }

        // 러닝타임 타이머 시작
        timerScope.launch {
            _runningTime.value = 0L
            while (isActive) {
                delay(1000)
                _runningTime.value += 1
            }
        }

        // 소켓 끊기고 / 인터넷 네트워크 끊기면 보이스챗 종료
        lifecycleScope.launch {
            // CREATED holds until onDestroy, so both watchers stay active for the whole life of
            // the service.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Either socket close event ends the session as ERROR with no message.
                socketEventFlow
                    .filter { it == RTSocketEvent.OnClose || it == RTSocketEvent.OnImmediateDisconnect }
                    .onEach {
                        _state.value = State.ERROR(null)
                        stopSelf()
                    }
                    .launchIn(this)
                // Only a false value ends the session; true values are ignored.
                NetworkStatus.connected
                    .onEach { isConnected ->
                        if (!isConnected) {
                            _state.value = State.ERROR(null)
                            stopSelf()
                        }
                    }
                    .launchIn(this)
            }
        }

        // Requests focus only when no acquisition exists or the existing one is no longer active,
        // so a second start does not register another callback.
        AudioHelper.acquired?.takeIf { it.isActive } ?: run {
            // 오디오 포커스 콜백에 따라 CALLING 상태와 이전 상태를 전환
            AudioHelper.acquireFocus(this) { isIdle ->
                _state.value = if (isIdle) {
                    // Example: CONNECTED, then focus goes idle, stores CONNECTED and shows
                    // CALLING; when focus returns, CONNECTED is restored. With nothing stored, the
                    // current value is kept.
                    callingPreviousState = state.value
                    State.CALLING
                } else {
                    callingPreviousState ?: state.value
                }
            }
        }

        // 상태가 바뀔 때마다 저장
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Collecting a StateFlow delivers its current value first, so the state at
                // creation is saved too.
                _state
                    .onEach { state -> voiceChatRepository.saveState(state) }
                    .collect()
            }
        }
    }

    /**
     * Teardown happens here. DISCONNECTED is set last, so the sound collector still sees it.
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.tag("VoiceChatService")
        Timber.d("onDestroy : ${this}")
        // room is assigned only after a successful sign-in, so this guard skips unpublishing and
        // scope cancellation when none was made.
        if (::room.isInitialized) {
            room.unpublish(arrayOf<LocalContent>(requireNotNull(localAudio.value))) {}
            localAudio.value = null
            // Cancels the room's own coroutines after its audio is unpublished.
            room.roomScope.cancel()
        }
        // Sign-out is called whether or not sign-in ever succeeded.
        ConnectLive.signOut()
        AudioHelper.acquired?.cancel()
        // Leaves foreground mode and removes the notification.
        stopForeground(true)
        unregisterReceiver(actionReceiver)
        timerJob.cancel()
        _state.value = State.DISCONNECTED
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A null intent throws here; the START_NOT_STICKY return keeps the system from restarting
        // the service with a null intent.
        requireNotNull(intent)
        Timber.tag("VoiceChatService")
        Timber.d("onStartCommand : ${this}")
        val notificationId = 12
        if (intent.getBooleanExtra("create_conversation", false)) {
            // Missing ids fall back to 0, while a missing name throws at once.
            val convoId = intent.getLongExtra("convo_id", 0L)
            val convoType = ConversationType.convert(intent.getStringExtra("convo_type"))
            val convoName = intent.getStringExtra("convo_name")
                ?: throw IllegalArgumentException("convo_name is missing")
            val accountId = AccountId(intent.getLongExtra("account_id", 0L))

            lifecycleScope.launch {
                // CONNECTING is set first so isRunning is true through the handover and sign-in.
                _state.value = State.CONNECTING
                try {
                    // The handover code becomes the sign-in token.
                    accountRepository.issueHandOver(
                        accountId,
                        "https://audio-room.example"
                    ).let { handOver ->
                        ConnectLive.signIn {
                            serviceId = "YOUR_CONNECTLIVE_SERVICE_ID"
                            token = handOver.code
                            endpointProvider.storedEndpoints()?.voiceChatMedia?.let { base ->
                                endpoint = base.toHttpUrl()
                                    .let { url ->
                                        if (url.pathSegments.size <= 1) {
                                            (if (base.last().toString() == "/") {
                                                base.dropLast(1)
                                            } else {
                                                base
                                            }) + "/api/rpc"
                                        } else {
                                            base
                                        }
                                    }
                            }
                            // Non-fatal sign-in errors are only logged; a fatal one ends the
                            // session as ERROR with the formatted text.
                            errorHandler = ErrorHandler { code, message, isFatal ->
                                val s =
                                    "Error(ConnectLive): code? $code, message? $message, isFatal? $isFatal"
                                Timber.tag("VoiceChatService")
                                Timber.e(s)
                                if (isFatal) {
                                    _state.value = State.ERROR(s)
                                    stopSelf()
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    Timber.tag("VoiceChatService")
                    Timber.e(e)
                    // The coroutine ends in ERROR without creating a room, so onDestroy later
                    // skips room teardown.
                    _state.value = State.ERROR(e.message)
                    return@launch
                }

                // OnEventListener receives the room callbacks and moves the state to CONNECTED or
                // DISCONNECTED.
                room = ConnectLive.createRoom(
                    Room.Config(),
                    OnEventListener(convoId, accountId),
                    Events.Adapter()
                )

                // [ConnectLive] 연결
                var muid = when (BuildConfig.FLAVOR_type) {
                    "default" -> "prod"
                    else -> BuildConfig.FLAVOR_type
                }
                // Example: flavor default and conversation 42 give prod-42, while flavor x gives
                // x-42, so every participant in one conversation and flavor joins the same room.
                muid += "-$convoId"
                room.connect(muid)

                // If no notification is built, startForeground is not called.
                voiceChatNotificationProvider
                    .getNotification(accountId, convoId, convoType, convoName)
                    ?.also {
                        // From API 29, startForeground takes the service types; here media
                        // playback and microphone.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            startForeground(
                                notificationId, it,
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                            )
                        } else {
                            startForeground(notificationId, it)
                        }
                    }

                // [ConnectLive] 브로드캐스팅
                LocalAudio()
                    .also { audio ->
                        audio.enabled = true
                        // Published right after connect is requested; the instance is stored so
                        // onDestroy can unpublish it.
                        this@VoiceChatService.room.publish(audio)
                        this@VoiceChatService.localAudio.value = audio
                    }
            }

            // A SupervisorJob lets one failing child leave the others running; this scope is not
            // tied to lifecycleScope, so it keeps working after onDestroy until soundSupervisorJob
            // is cancelled.
            val soundScope = CoroutineScope(soundSupervisorJob)

            soundScope.launch {
                // 음성채팅 참가 알림
                voiceChatRepository.observeJoined(accountId, convoId)
                    .onEach { Sounds.Entrance.play(applicationContext) }
                    .launchIn(this)

                // 음성채팅 퇴장 알림
                voiceChatRepository.observeLeft(accountId, convoId)
                    .onEach { Sounds.End.play(applicationContext) }
                    .launchIn(this)

                // 음성채팅 종료 시 퇴장 처리 후 효과음 재생, 효과음 Job 정리
                state
                    .filter { it == State.DISCONNECTED || it is State.ERROR }
                    .onEach { state ->
                        this@VoiceChatService.voiceChatUserId?.let { userId ->
                            voiceChatRepository.leave(
                                accountId,
                                convoId,
                                userId
                            )
                        }

                        // A clean disconnect plays End and any ERROR plays Error.
                        when (state) {
                            State.DISCONNECTED -> Sounds.End
                            else -> Sounds.Error
                        }.play(applicationContext)
                        // Cancelling the supervisor stops all three collectors, so only the first
                        // closing state of this start sends leave and plays a closing sound.
                        soundSupervisorJob.cancel()
                    }
                    .catch { Timber.e(it) }
                    .launchIn(this)
            }
        }
        // After its process is killed, the service is not recreated.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Removing the app's task from recents ends the session through the normal stop path.
        stopSelf()
    }

    /**
     * Teardown happens in onDestroy rather than here. Returning false means onRebind is never
     * called.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        Timber.tag("VoiceChatService")
        Timber.d("onUnbind : ${this}")
        return false
    }

    /**
     * Routes room callbacks into the shared state, using the conversation and account captured
     * when the room was created.
     */
    inner class OnEventListener(
        private val convoId: Long,
        private val accountId: AccountId,
    ) : EventsCallback {
        override fun onConnected(participants: List<RemoteParticipant>) {
            // Stored so the closing collector can call leave with this participant id.
            voiceChatUserId = room.localParticipant.id
            _state.value = State.CONNECTED(
                convoId,
                accountId,
                room.localParticipant.id
            )
        }

        override fun onDisconnected(reason: DisconnectedReason) {
            // An ERROR already set is kept so its cause is not overwritten; a fatal error followed
            // by a disconnect stays ERROR and plays the Error sound.
            if (_state.value !is State.ERROR) {
                _state.value = State.DISCONNECTED
            }
            stopSelf()
        }

        override fun onError(code: Int, message: String, isFatal: Boolean) {
            val s = "Error(Room): code? $code, message? $message, isFatal? $isFatal"
            Timber.tag("VoiceChatService")
            // Non-fatal room errors are only logged; only a fatal one ends the session.
            Timber.d(s)
            if (isFatal) {
                _state.value = State.ERROR(s)
                stopSelf()
            }
        }
    }
}
