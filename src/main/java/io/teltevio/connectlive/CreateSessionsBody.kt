/*
 * Builds the room's two peer sessions after entering a room: the local participant first, then the
 * "up" session (index 0), then the "down" session (index 1). Both share one RTC configuration.
 * Each session's deferred is completed only after its onCreate callback returns, so code awaiting
 * upSession can run before the down session exists. Finally the logger's quality report provider
 * is set from this scope and room.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.EnterRoomResult
import io.teltevio.connectlive.utils.Logger
import kotlinx.coroutines.CoroutineScope
import org.webrtc.PeerConnection

internal suspend fun Room.createSessionsBody(scope: CoroutineScope, enterRoomResult: EnterRoomResult) {
    val localParticipantImpl = LocalParticipantImpl(enterRoomResult.participantId)
    // Completed before any session is prepared, so anything awaiting the local participant is
    // released even if session setup later fails.
    _localParticipant.complete(localParticipantImpl)

    Logger.logd("Conference", "Creating sessions")

    val iceServers = provision.rtcIceServers()
    // One configuration object is passed to both prepareSession calls.
    val rtcConfiguration = PeerConnection.RTCConfiguration(iceServers).apply {
        candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL
        iceTransportsType = PeerConnection.IceTransportsType.ALL
        // Only UDP candidates are gathered; MAXBUNDLE with required RTCP mux carries all media and
        // RTCP on one transport.
        tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED
        bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
        rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
        continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        keyType = PeerConnection.KeyType.ECDSA
        sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
    }

    val upSession = enterRoomResult.session(0, "up")

    val clientUpSession: SessionScope = prepareSession(scope, rtcConfiguration, localParticipantImpl, upSession)

    onCreateUpSession(clientUpSession)
    provision.logger.logi("UP session created")

    this.upSession.complete(clientUpSession)

    val downSession = enterRoomResult.session(1, "down")

    val clientDownSession = prepareSession(scope, rtcConfiguration, localParticipantImpl, downSession)

    onCreateDownSession(clientDownSession)
    provision.logger.logi("DOWN session created")
    this.downSession.complete(clientDownSession)

    // Set last, after both session deferreds are complete.
    provision.logger.qualityReportProvider = CreateSessionsBlock(scope, this)::invoke
}
