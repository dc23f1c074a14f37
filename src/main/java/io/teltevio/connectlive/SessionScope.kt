/*
 * Wraps one session's peer connection and JSON-RPC data channel, answers remote SDP offers and
 * gathers RTP statistics into quality reports. Pending offers are stored as deferreds keyed by
 * negotiation id, so code that waits for an offer and code that delivers it both get the same
 * deferred from offerOf. handleOffer must run the WebRTC calls in a fixed order: the remote
 * description is applied before the answer is created, and the answer is applied locally before it
 * is sent. getQualityReport reads the current remote track map and the caller's content map to
 * link each RTP stat to a receiver, stream and profile.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnOfferParams
import io.teltevio.connectlive.entity.Sdp
import io.teltevio.connectlive.entity.Session
import io.teltevio.connectlive.jsonrpc.JsonRpcClient
import io.teltevio.connectlive.jsonrpc.Request
import io.teltevio.connectlive.media.Content
import io.teltevio.connectlive.media.LocalContent
import io.teltevio.connectlive.media.RemoteContent
import io.teltevio.connectlive.media.RemoteVideo
import io.teltevio.connectlive.utils.LruMap
import io.teltevio.connectlive.utils.MediaStreams
import io.teltevio.connectlive.utils.createAnswer
import io.teltevio.connectlive.utils.getStats
import io.teltevio.connectlive.utils.setLocalDescription
import io.teltevio.connectlive.utils.setRemoteDescription
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.webrtc.MediaConstraints
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * 한 세션에 묶인 [peerConnection]·[dataChannelClient]·원격 트랙을 들고
 * offer/answer 교환과 품질 리포트 수집을 처리하는 스코프.
 */
class SessionScope(
    override val coroutineContext: CoroutineContext,
    val session: Session,
    sessionId: String,
    val me: LocalParticipantImpl,
    val peerConnection: PeerConnection,
    val dataChannelClient: JsonRpcClient,
    remoteTracks: MutableStateFlow<Map<String, MediaStreamTrack>>,
    ) : CoroutineScope {

    /**
     * Only carries a negotiation id, so code in an inNegotiation block can read it as a receiver
     * property.
     */
    inner class Negotiation(
        val negotiationId: String,
    )

    /**
     * The default argument is evaluated on each call, so every call without an id gets a fresh
     * random UUID.
     */
    suspend inline fun <R> inNegotiation(
        negotiationId: String = UUID.randomUUID().toString(),
        block: suspend Negotiation.() -> R,
    ): R = Negotiation(negotiationId).block()

    /**
     * Exposes the constructor's mutable flow as read-only; updates made by whoever holds the
     * mutable flow show up here.
     */
    val remoteTracks: StateFlow<Map<String, MediaStreamTrack>> = remoteTracks

    /**
     * negotiationId 별로 도착할 [OnOfferParams] 를 await 할 수 있는 [CompletableDeferred] 저장소.
     */
    val offers = LruMap<String, CompletableDeferred<OnOfferParams>>()

    /**
     * 지정된 negotiationId 에 대한 offer params 를 await 할 수 있는 deferred 를 반환.
     * 같은 id 로 두 번 호출해도 같은 인스턴스를 돌려준다.
     */
    fun offerOf(negotiationId: String): CompletableDeferred<OnOfferParams> =
        synchronized(offers) {
            // Both the read and the insert happen inside the lock on offers, so two concurrent
            // calls with the same id cannot create two separate deferreds.
            offers.getOrPut(negotiationId) { CompletableDeferred<OnOfferParams>() }
        }

    /**
     * Builds the pool with this scope and then calls init(count); count goes only to init, not to
     * the constructor.
     */
    suspend fun ReceiverPool(
        count: Int,
        channels: Int,
        initialChannels: Int,
        pool: MediaStreams,
    ): ReceiverPool = ReceiverPool(
        this,
        channels,
        initialChannels,
        pool,
    ).apply { init(count) }


    /**
     * Throws IllegalStateException when the session has no participant id yet.
     */
    val myParticipantId: String
        get() = checkNotNull(session.participantId)

    /**
     * [peerConnection] 의 RTCStats 스냅샷에서 `inbound-rtp` / `outbound-rtp` 만 골라
     * 스트림 id·프로파일을 붙인 metric map 목록으로 정리한다. 그 외 타입은 버린다.
     *
     * @return `{ direction, index, metrics: [map] }`
     */
    suspend fun getQualityReport(localContents: Map<Int, Content>): Map<String, Any?> {
        val report = getStats(peerConnection)
        // The map is keyed by stats id, so the member values read below ("trackId",
        // "mediaSourceId") can be used directly as lookup keys into it.
        val rawMap = report.statsMap

        // 원격 트랙 id → remoteTracks 키
        val receiverByTrackId: Map<Any?, String> by lazy {
            // This map is lazy, so it is built from the remote track map only when the first
            // inbound-rtp entry needs it.
            remoteTracks.value.entries.associate { (k, t) -> t.id() to k }
        }

        val metrics = mutableListOf<Map<String, Any?>>()
        for ((_, stats) in rawMap) {
            when (stats.type) {
                "inbound-rtp" -> {
                    // The inbound entry refers to another stats object through "trackId"; that
                    // object supplies the track identifier used to match receivers and contents.
                    val mediaSource = rawMap[stats.members.get("trackId")]
                    val trackIdentifier = mediaSource?.members?.get("trackIdentifier")
                    // The match fails when the identifier is null or unknown; toIntOrNull later
                    // also turns a non-numeric key into null.
                    val receiver = receiverByTrackId[trackIdentifier]
                    // Takes the first remote content whose track id matches; its map key becomes
                    // streamId.
                    val match = localContents.entries.firstOrNull { (_, content) ->
                        content is RemoteContent && trackIdentifier == content.track?.id()
                    }
                    val streamId = match?.key
                    // A profile is reported only for RemoteVideo contents; other remote content
                    // reports a null profile.
                    val profile = (match?.value as? RemoteVideo)?.currentProfile?.value
                    metrics += mapOf(
                        "id" to stats.id,
                        "type" to stats.members.get("kind"),
                        "receiverId" to receiver?.toIntOrNull(),
                        "streamId" to streamId,
                        "profile" to profile?.id,
                        "bytesReceived" to stats.members.get("bytesReceived"),
                        "framesReceived" to stats.members.get("framesReceived"),
                        "framesDecoded" to stats.members.get("framesDecoded"),
                        "totalSamplesReceived" to stats.members.get("totalSamplesReceived"),
                        "audioLevel" to stats.members.get("audioLevel"),
                        "packetsLost" to stats.members.get("packetsLost"),
                        "pliCount" to stats.members.get("pliCount"),
                    )
                }
                "outbound-rtp" -> {
                    // Outbound entries link to their media source through "mediaSourceId", and
                    // that source also provides srcAudioLevel and srcFrames.
                    val mediaSource = rawMap[stats.members.get("mediaSourceId")]
                    val trackIdentifier = mediaSource?.members?.get("trackIdentifier")
                    val match = localContents.entries.firstOrNull { (_, content) ->
                        content is LocalContent && content.trackIds.toMap().containsKey(trackIdentifier)
                    }
                    val streamId = match?.key
                    // trackIds pairs become a map from track id to profile, so the profile is the
                    // value for the matched track id.
                    val profile = (match?.value as? LocalContent)?.trackIds?.toMap()?.get(trackIdentifier)
                    metrics += mapOf(
                        "id" to stats.id,
                        "type" to stats.members.get("kind"),
                        "streamId" to streamId,
                        "profile" to profile,
                        "bytesSent" to stats.members.get("bytesSent"),
                        "packetsSent" to stats.members.get("packetsSent"),
                        "framesEncoded" to stats.members.get("framesEncoded"),
                        "framesSent" to stats.members.get("framesSent"),
                        "pliCount" to stats.members.get("pliCount"),
                        "srcAudioLevel" to mediaSource?.members?.get("audioLevel"),
                        "srcFrames" to mediaSource?.members?.get("frames"),
                    )
                }
                "candidate-pair" -> {
                    // 리포트에 포함하지 않는다.
                }
            }
        }
        // Stats types other than inbound-rtp and outbound-rtp add nothing, so metrics can be
        // empty.
        return mapOf(
            "direction" to session.direction,
            "index" to session.index,
            "metrics" to metrics,
        )
    }

    /**
     * 원격 offer 처리.
     *  1. `setRemoteDescription(offer)` → 2. [beforeSetTransceivers] → 3. `createAnswer` →
     *  4. `setLocalDescription(answer)` → 5. [afterSetTransceivers] →
     *  6. answer SDP 를 `Room.SetAnswer` 로 전송.
     * 두 콜백은 같은 지연 평가 트랜시버 목록을 받는다.
     */
    suspend fun handleOffer(
        params: OnOfferParams,
        beforeSetTransceivers: (suspend (List<RtpTransceiver>) -> Unit)?,
        afterSetTransceivers: (suspend (List<RtpTransceiver>) -> Unit)?,
    ) {
        setRemoteDescription(peerConnection, params.desc.rtcSdp())

        // The transceiver list is read once and then reused, so both callbacks get the same list.
        // It is read at the first .value call: before createAnswer if beforeSetTransceivers is
        // set, otherwise after setLocalDescription.
        val transceivers = lazy { peerConnection.transceivers }

        // The safe call skips evaluating its argument when the callback is null, so reading
        // transceivers.value here does not force the lazy list in that case.
        beforeSetTransceivers?.invoke(transceivers.value)

        val answer: SessionDescription = createAnswer(
            peerConnection,
            MediaConstraints()
        )

        // The answer must be set locally before it is sent, so the local side is already in the
        // answered state when the remote peer gets it.
        setLocalDescription(peerConnection, answer)

        afterSetTransceivers?.invoke(transceivers.value)

        // The reply carries the offer's negotiationId so the peer can match this answer to its
        // offer.
        dataChannelClient.send(
            Request(
                mapOf(
                    "version" to "2.0",
                    "negotiationId" to params.negotiationId,
                    "desc" to Sdp(answer),
                ),
                "Room.SetAnswer",
            ),
            5000L,
        )
    }
}
