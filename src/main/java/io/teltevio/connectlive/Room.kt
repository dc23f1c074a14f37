/*
 * Runs a conference room over WebRTC with an up session and a down session, each built by
 * prepareSession: it creates a PeerConnection and a JSON-RPC data channel, exchanges SDP through
 * the provisioned RPC client, and returns a SessionScope. Work runs in roomScope, a supervised
 * child of the provision scope. Room events pass through proxies that replay each call on the main
 * scope. The down session fills the remote participant map and the audio-track owner map, which
 * getAudioLevels reads from the shared stats poller. The stats poller, subscribe, unsubscribe and
 * unpublish suspend on the session and pool deferreds, and localParticipant throws until its
 * deferred is completed.
 */
package io.teltevio.connectlive

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import io.teltevio.connectlive.entity.DisconnectedReason
import io.teltevio.connectlive.entity.Sdp
import io.teltevio.connectlive.entity.SdpResult
import io.teltevio.connectlive.entity.Session
import io.teltevio.connectlive.jsonrpc.Request
import io.teltevio.connectlive.jsonrpc.createJsonRpcClient
import io.teltevio.connectlive.media.LocalAudio
import io.teltevio.connectlive.media.LocalContent
import io.teltevio.connectlive.media.LocalContents
import io.teltevio.connectlive.media.LocalScreen
import io.teltevio.connectlive.media.LocalVideo
import io.teltevio.connectlive.media.RemoteAudio
import io.teltevio.connectlive.media.RemoteVideo
import io.teltevio.connectlive.utils.Logger
import io.teltevio.connectlive.utils.MediaStreams
import io.teltevio.connectlive.utils.Network
import io.teltevio.connectlive.utils.createOffer
import io.teltevio.connectlive.utils.getStats
import io.teltevio.connectlive.utils.onCancel
import io.teltevio.connectlive.utils.setLocalDescription
import io.teltevio.connectlive.utils.setRemoteDescription
import io.teltevio.connectlive.utils.Events as MessagingEvents
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RTCStats
import java.lang.reflect.Proxy

/**
 * **Room** 은 WebRTC를 통해 다른 사용자들과 audio, video, data를 전송 (publish) 하거나 수신 (subscribe) 할 수 있는 공간 (virtual space) 의 역할을 합니다.
 **/
class Room internal constructor(
    internal val provision: ProvisionScope,
    internal val peerConnectionClient: PeerConnectionClient,
    val config: Config,
    eventCallback: Events,
    messagingEventCallback: MessagingEvents?,
) {
    /**
     * Room 이벤트 수신을 위해 사용되는 인터페이스입니다.
     */
    interface Events {
        fun onConnected(participants: List<RemoteParticipant>)

        fun onConnecting(progress: Float)

        fun onDisconnected(reason: DisconnectedReason)

        /**
         * fatal is true when the error is the cause of roomScope's cancellation; non-fatal errors
         * reach this callback only while roomScope is still active.
         */
        fun onError(code: Int, message: String, fatal: Boolean)

        fun onLocalAudioPublished(audio: LocalAudio)

        fun onLocalAudioUnpublished(audio: LocalAudio)

        @Deprecated("Use onLocalAudioPublished or onLocalVideoPublished")
        fun onLocalMediaPublished(contents: LocalContents)

        @Deprecated("Use onLocalAudioUnpublished or onLocalVideoUnpublished")
        fun onLocalMediaUnpublished(contents: LocalContents)

        fun onLocalVideoPublished(video: LocalVideo)

        fun onLocalVideoUnpublished(video: LocalVideo)

        fun onParticipantEntered(participant: RemoteParticipant)

        fun onParticipantLeft(participant: RemoteParticipant)

        fun onRemoteAudioPublished(participant: RemoteParticipant, audio: RemoteAudio)

        fun onRemoteAudioStateChanged(participant: RemoteParticipant, audio: RemoteAudio)

        fun onRemoteAudioSubscribed(participant: RemoteParticipant, audio: RemoteAudio)

        fun onRemoteAudioUnpublished(participant: RemoteParticipant, audio: RemoteAudio)

        fun onRemoteAudioUnsubscribed(participant: RemoteParticipant, audio: RemoteAudio)

        fun onRemoteVideoPublished(participant: RemoteParticipant, video: RemoteVideo)

        fun onRemoteVideoStateChanged(participant: RemoteParticipant, video: RemoteVideo)

        fun onRemoteVideoUnpublished(participant: RemoteParticipant, video: RemoteVideo)

        fun onUserMessage(participantId: String, type: String, message: String)

        abstract class Adapter : EventsCallback
    }

    /**
     * Room 에 대한 configuration 의 집합입니다.
     *
     * @property videoReceiverInitialCount 처음 준비하는 video receiver 의 개수를 뜻합니다.
     * @property videoReceiverGrowthRate 한 번에 늘리는 video receiver 의 개수를 뜻합니다.
     * @property videoReceiverMaximumCount 최대 video receiver 의 개수를 뜻합니다.
     */
    data class Config(
        val videoReceiverInitialCount: Int = 10,
        val videoReceiverGrowthRate: Int = 10,
        val videoReceiverMaximumCount: Int = 50
    )

    /**
     * MainScope has its own job, independent of roomScope, so events raised while the room is
     * being cancelled, such as the fatal error from the cancel handler, are still delivered.
     */
    val mainScope = MainScope()

    // 이벤트는 mainScope 에서 eventCallback 으로 전달된다.
    val events: Events = Proxy.newProxyInstance(
        Events::class.java.classLoader,
        arrayOf(Events::class.java)
    ) { _, method, args ->
        mainScope.launch {
            // Each call is launched rather than run inline, so the proxy returns at once and the
            // callback always runs on the main dispatcher, whatever thread raised the event.
            method.invoke(eventCallback, *(args ?: arrayOf()))
        }
        /**
         * All Events methods return Unit, so null is the value handed back to the caller.
         */
        null
    } as Events

    /**
     * Same forwarding as events, except that calls are dropped when no messaging callback was
     * given.
     */
    val messagingEvents: MessagingEvents = Proxy.newProxyInstance(
        MessagingEvents::class.java.classLoader,
        arrayOf(MessagingEvents::class.java)
    ) { _, method, args ->
        messagingEventCallback?.let {
            mainScope.launch {
                method.invoke(it, *(args ?: arrayOf()))
            }
        }
        null
    } as MessagingEvents

    /**
     * The SupervisorJob is a child of the provision job, so cancelling the provision cancels the
     * room, while a failing child coroutine does not cancel its siblings and is only logged and
     * reported once as non-fatal.
     */
    val roomScope =
        provision + SupervisorJob(provision.coroutineContext.job) + CoroutineExceptionHandler { _, e ->
            // supervisor 에 의해 처리, 한번 알리고 무시.
            Logger.logw("Conference", "Warning", e)

            events.handle(e, false)
        }
    val provisionedRpcClient = provision.provisionedRpcClient
    /**
     * Eagerly starts network monitoring when the room is built, so changes are already being
     * replayed to each session, where every emission triggers an ICE restart.
     */
    val connectionTypes =
        Network.monitor(ConnectLive.appContext).shareIn(roomScope, SharingStarted.Eagerly)

    /**
     * Completed elsewhere once the up session is ready; unpublish and the stats poller suspend on
     * it.
     */
    val upSession = CompletableDeferred<SessionScope>()
    val downSession = CompletableDeferred<SessionScope>()
    /**
     * Completed by onCreateDownSession; subscribe and unsubscribe suspend here until the down
     * session exists.
     */
    val receiverPool = CompletableDeferred<ReceiverPool>()

    internal val _localParticipant = CompletableDeferred<LocalParticipant>()
    internal val _remoteParticipants = MutableStateFlow<Map<String, RemoteParticipant>>(mapOf())
    /**
     * A snapshot of the latest map; it does not change as participants enter or leave later.
     */
    val remoteParticipants: Map<String, RemoteParticipant> get() = _remoteParticipants.value

    /**
     * Maps a remote audio track id to its owner's user id, so stats reports, which only carry
     * track identifiers, can be attributed to participants.
     */
    internal val audioTrackOwners = mutableMapOf<String?, String>()

    val mediaStreams: MediaStreams = object : MediaStreams() {
        override fun onAudioSubscribed(audio: RemoteAudio) {
            val userId = audio.owner
            // Throws IllegalStateException if the audio's owner is not in the current participant
            // map.
            val owner = checkNotNull(remoteParticipants[userId])
            // track id 로 RemoteAudio 의 소유자를 찾을 수 있도록 기록한다.
            audioTrackOwners[audio.track?.id()] = userId
            events.onRemoteAudioSubscribed(owner, audio)
        }

        override fun onAudioUnsubscribed(audio: RemoteAudio) {
            val owner = checkNotNull(remoteParticipants[audio.owner])

            events.onRemoteAudioUnsubscribed(owner, audio)
        }
    }

    init {
        // A cancellation whose message is "Sign out" is the normal leave path and is not logged as
        // an error; any underlying cause is still reported as fatal.
        roomScope.onCancel { e ->
            if (e.message != "Sign out")
                Logger.loge("Conference", "Signing in is canceled", e)
            e.cause?.let {
                events.handle(it, true)
            }
        }
    }

    private fun Events.handle(e: Throwable, fatal: Boolean) {
        val error = ConnectLive.Error.from(0, null, e)
        // Fatal errors are always reported; non-fatal ones are dropped once roomScope is no longer
        // active, so errors from a room being torn down stay quiet.
        if (fatal || roomScope.isActive) {
            onError(error.code, error.message, fatal)
        }
    }

    /**
     * Keys are per-subscriber tokens, values are polling intervals in milliseconds.
     */
    val statReportSubscriptions = mutableMapOf<Any, Long>()
    /**
     * Polls both peer connections on a shared clock and tags each report with the subscribers due
     * at that tick. With intervals 200 and 500: tick 0 serves both, the next tick is min(200, 500)
     * = 200, then 400, then 500, where 500 % 200 = 100 so only the 500 ms subscriber is due. With
     * no subscribers the clock advances by 1000 ms.
     */
    val statReportPublisher = flow<Pair<Set<Any>, Map<String, RTCStats>>> {
        val upPC = upSession.await().peerConnection
        val downPC = downSession.await().peerConnection
        var tick = 0L
        while (true) {
            val started = System.currentTimeMillis()
            val ms = statReportSubscriptions.filter { (_, ms) ->
                (tick % ms) == 0L
            }
            val keys = ms.keys
            val upStats = getStats(upPC)
            val downStats = getStats(downPC)

            emit(keys to upStats.statsMap + downStats.statsMap)

            val next = statReportSubscriptions.minOfOrNull { (_, interval) ->
                ((tick / interval) + 1) * interval
            } ?: (tick + 1000L)
            // The time spent gathering stats is subtracted so ticks stay on schedule; a
            // non-positive delay returns immediately.
            delay(next - tick - (System.currentTimeMillis() - started))
            tick = next
        }
    }.shareIn(roomScope, SharingStarted.WhileSubscribed())

    /**
     * [Room] 에 현재 Signing 된 Local 유저의 정보입니다.
     */
    val localParticipant: LocalParticipant
        get() = _localParticipant.getCompleted()

    /**
     * Completes the receiver pool first so that pending subscribe calls can proceed, then suspends
     * until the joined job is completed; that job is handed to SyncRemoteParticipants. Both flows
     * are launched in the down session's scope and stop with it.
     */
    internal suspend fun onCreateDownSession(down: SessionScope) {
        val pool = down.ReceiverPool(
            config.videoReceiverInitialCount,
            config.videoReceiverGrowthRate,
            config.videoReceiverMaximumCount,
            mediaStreams
        )
        receiverPool.complete(pool)

        val joined = Job()

        // Folds each participants notification into the accumulated map of remote participants,
        // starting from an empty map.
        DownSessionParticipantsInfoMapFlow(DownSessionFilter(down.dataChannelClient.notifications))
            .runningFold(mapOf<String, RemoteParticipantImpl>()) { participants, params ->
                RoomAccumulateParticipants(down.myParticipantId, this@Room)(participants, params)
            }
            .drop(1) // the initial empty map is no participants update
            .onEach { ParticipantsLogger(this@Room)(it) }
            .onEach { SyncRemoteParticipants(this@Room, joined)(it) }
            .launchIn(down)

        DownSessionOnMessageMapFlow(DownSessionOnMessageFilterFlow(down.dataChannelClient.notifications))
            .onEach { RoomMessageHandler(this@Room)(it) }
            .launchIn(down)

        joined.join()
    }

    /**
     * Prefixes a log message with the session's direction in brackets, as "[<direction>] message".
     */
    internal fun directionHeaded(message: String, session: Session) = "[${session.direction}] $message"

    internal suspend fun prepareSession(
        step: CoroutineScope,
        rtcConfiguration: PeerConnection.RTCConfiguration,
        me: LocalParticipantImpl,
        session: Session,
    ): SessionScope {
        // Shadows the member of the same name with session already bound.
        fun directionHeaded(message: String) = "[${session.direction}] $message"

        val tag = "Conference-${session.direction}"
        // Holds up to 10 candidates and drops the oldest, so the observer never suspends on a slow
        // collector.
        val iceCandidates = MutableSharedFlow<IceCandidate>(10, 0, BufferOverflow.DROP_OLDEST)
        val state = MutableStateFlow<PeerConnection.PeerConnectionState?>(PeerConnection.PeerConnectionState.NEW)
        val pool = MutableStateFlow<Map<String, MediaStreamTrack>>(mapOf())
        // PcObserver feeds candidates, track pool and connection state into the flows above and
        // delegates everything else to an observer that only logs.
        val observer = run {
            // 모든 콜백을 로그로 남기는 observer
            val loggingObserver = Proxy.newProxyInstance(
                PeerConnection.Observer::class.java.classLoader,
                arrayOf(PeerConnection.Observer::class.java)
            ) { _, method, args ->
                Logger.logd(tag, "${method.name} ${args?.joinToString().orEmpty()}")
                null
            } as PeerConnection.Observer
            // Callbacks PcObserver does not handle go to the logging observer.
            PcObserver(loggingObserver, iceCandidates, pool, this, session, tag, state, MutableSharedFlow(1))
        }

        // Throws IllegalStateException with error code 1401 when the client returns no
        // PeerConnection.
        val pc = checkNotNull(peerConnectionClient.createPeerConnection(rtcConfiguration, observer)) {
            "[ErrorCode-1401] PeerConnection 생성이 실패했습니다."
        }
        provision.logger.logi(directionHeaded("PeerConnection created"))

        Logger.logd(tag, "Create PeerConnection")

        // As a child of step, this keeps step from completing until the connection reaches
        // CONNECTED or FAILED.
        step.launch {
            state.first {
                when (it) {
                    PeerConnection.PeerConnectionState.CONNECTED,
                    PeerConnection.PeerConnectionState.FAILED -> true

                    else -> false
                }
            }
        }

        // A throwing createDataChannel becomes null; the fallback then reports fatal error 1402
        // before checkNotNull throws.
        val stream = checkNotNull(
            runCatching { pc.createDataChannel(session.direction, DataChannel.Init()) }.getOrNull()
        ) {
            events.onError(
                1402,
                "[ErrorCode-1402] 데이터 채널 생성이 실패했습니다.",
                true
            )
        }
        val dcClient = stream.createJsonRpcClient(session.direction)
        val newDCClient = dcClient.notifications
        Logger.logd(tag, "Create DataChannelClient from PeerConnection")
        provision.logger.logi(directionHeaded("Json-RPC Client (over DataChannel) is created"))

        // Collection of the first data-channel notification starts before the offer is sent; that
        // notification is what marks the session as created.
        val createSessionJob = step.async {
            newDCClient.first()
        }
        // The local description must be set before sending, since the server answers this offer
        // and the answer is applied as the remote description below.
        val offer = createOffer(pc, MediaConstraints())
        setLocalDescription(pc, offer)
        // Waits up to 5000 ms for the response; a server error becomes an exception through
        // getOrThrow and aborts session setup.
        val resp = provisionedRpcClient.send(
            Request(
                mapOf(
                    "version" to "2.0",
                    "roomId" to session.roomId,
                    "participantId" to session.participantId,
                    "sign" to session.sign,
                    "direction" to session.direction,
                    "index" to session.index,
                    "desc" to Sdp(offer)
                ),
                "Room.CreateSession"
            ),
            5000L
        )
        val result = resp.resultOrError(SdpResult::class.java).getOrThrow()
        provision.logger.logd(directionHeaded("Create session : $session $offer"))
        roomScope.onCancel {
            Logger.logd(tag, "Room canceled")
            provision.logger.logi(directionHeaded("Room canceled"))
        }
        setRemoteDescription(pc, result.desc.rtcSdp())

        // Every network change restarts ICE on this connection; a failure in the flow is reported
        // as non-fatal instead of failing step.
        connectionTypes.onEach {
            provision.logger.logi(directionHeaded("Network changed : $it"))
            pc.restartIce()
        }.catch { e ->
            Logger.logw("Conference", "Warning", e)

            events.handle(e, false)
        }.launchIn(step)

        // Suspends until the server's first notification arrives over the data channel.
        createSessionJob.await()

        Logger.logd(tag, "Create Session")
        provision.logger.logi(directionHeaded("Session created"))

        iceCandidates.onEach {
            provision.logger.logd(directionHeaded("Ice candidate gathered"))
        }.launchIn(step)

        // Built on step's context, so coroutines launched in the session scope are children of
        // step and end with it.
        val sessionScope = SessionScope(
            step.coroutineContext,
            session,
            tag,
            me,
            pc,
            dcClient,
            pool
        )

        // Every data-channel notification, including the first one awaited above, is passed to
        // handleRoomRequest.
        newDCClient.onEach { notification ->
            handleRoomRequest(notification, sessionScope)
        }.launchIn(step)

        sessionScope.onCancel {
            provision.logger.logi("Session canceled")
        }

        return sessionScope
    }

    /**
     * [Room] 내 참가자들의 audio level 을 [interval] 주기로 전달하는 [LiveData] 를 제공합니다.
     */
    fun getAudioLevels(interval: Long = 200L): LiveData<Map<String, Double>> {
        // A fresh token per call, so several LiveData instances with different intervals share one
        // poller without colliding.
        val lock = Any()
        // Registering in onStart puts the interval in the map before this subscriber starts
        // collecting from the poller.
        return statReportPublisher.onStart {
            statReportSubscriptions[lock] = interval
        }.onCompletion {
            // Removes the interval when collection ends, which lets the poller fall back to the
            // remaining subscribers' schedule.
            statReportSubscriptions.remove(lock)
        }.mapNotNull { (keys, report) ->
            report.takeIf { lock in keys }
        }.asLiveData().map { report ->
            report.values.mapNotNull { stats ->
                val owner = audioTrackOwners[stats.members["trackIdentifier"] as? String]
                    ?: return@mapNotNull null
                // Stats without a known track owner or a Double audioLevel are skipped; a report
                // with owner "u1" and level 0.3 yields the entry "u1" to 0.3.
                val level = stats.members["audioLevel"] as? Double ?: return@mapNotNull null
                owner to level
            }.toMap()
        }
    }

    /**
     * Enters the room roomId and creates its up and down sessions; progress, connection and
     * disconnection reach the room events.
     */
    fun connect(roomId: String) {
        // Returns at once; the connection runs as a child of roomScope, and a failure there is
        // handled by roomScope's exception handler.
        roomScope.launch { ConnectRoomBlock(roomId, this@Room)(this) }
    }

    /** Asks for the video of stream vid to be received; requests are counted per stream. */
    internal fun subscribe(vid: Int) {
        // Calls made before the down session exists wait in their own coroutine until the receiver
        // pool is completed.
        roomScope.launch { receiverPool.await().requestVideo(vid) }
    }

    /** Releases one request for the video of stream vid; the last release frees its receiver. */
    internal fun unsubscribe(vid: Int) {
        roomScope.launch { receiverPool.await().releaseVideo(vid) }
    }

    /**
     * Applies each Room.OnProfile of the up session to its transceivers.
     */
    internal fun onCreateUpSession(up: SessionScope) {
        OnCreateUpSessionMapNotNullFlow(UpSessionProfileFilterFlow(up.dataChannelClient.notifications))
            .onEach { OnCreateUpSessionApplyEncoding(up, this)(it) }
            .launchIn(up)
    }

    /**
     * Does nothing when the contents carry neither audio nor video; otherwise publishing runs in
     * roomScope and reports through the deprecated combined callback.
     */
    fun publish(contents: LocalContents) {
        val video = contents.video
        val audio = contents.audio
        val onPublished = {
            events.onLocalMediaPublished(contents)
        }
        if (video != null || audio != null) {
            roomScope.launch {
                publishLocal(audio, video, onPublished, false)
            }
        }
    }

    /**
     * Unpublishes the screen share and reports it as unpublished media.
     */
    fun unpublish(screen: LocalScreen) = unpublish(arrayOf<LocalContent>(screen), UnpublishNotifier(this, screen))

    /**
     * [contents] 를 unpublish 합니다. Up session 의 negotiation 이 끝난 뒤
     * 각 content 마다 [onUnpublished] 가 호출됩니다.
     */
    fun unpublish(contents: Array<LocalContent>, onUnpublished: () -> Unit) {
        // Syncing jobs are cancelled first so they cannot act on streams that are about to be
        // removed.
        contents.forEach {
            it.syncing?.cancel()
        }
        // Contents whose id is already null are left out, so removing streams skips content that
        // was unpublished before.
        val ids = contents.mapNotNull { it.id }
        roomScope.launch {
            // Suspends until the up session exists; all stream removal happens in one negotiation.
            with(upSession.await()) {
                inNegotiation {
                    removeStreams(this@with, this, ids)
                }

                // The local participant's id sets are updated only after the negotiation finishes.
                contents.forEach {
                    when (it) {
                        is LocalVideo -> it.id?.let { id -> me.videos = me.videos - id }
                        is LocalAudio -> it.id?.let { id -> me.audios = me.audios - id }
                    }
                    when (it) {
                        is LocalVideo -> {
                            // Only screencast videos stop and dispose the shared screen capturer;
                            // camera capturers are left running.
                            if (it.capturer.isScreencast) {
                                // screen 캡처러는 아직 초기화되지 않았을 수 있다.
                                runCatching { VideoCapturerFactory.screen }.getOrNull()?.also { capturer ->
                                    capturer.stopCapture()
                                    capturer.dispose()
                                }
                            }
                            events.onLocalVideoUnpublished(it)
                        }
                        is LocalAudio -> events.onLocalAudioUnpublished(it)
                    }
                    onUnpublished()
                    // clean
                    it.trackIds.clear()
                    // Resetting owner and id marks the content as unpublished. A second unpublish
                    // then leaves the participant's streams untouched.
                    it.owner = null
                    it.id = null
                }
            }
        }
    }
}
