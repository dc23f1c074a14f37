/*
 * Renegotiates ICE for one session. It builds an ICE-restart offer, sets it as the local
 * description, sends it to the server as Room.RestartIce, then applies the returned SDP as the
 * remote description and logs. The steps must run in this order, since the remote description
 * answers the local offer.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.Sdp
import io.teltevio.connectlive.entity.SdpResult
import io.teltevio.connectlive.entity.Session
import io.teltevio.connectlive.jsonrpc.Request
import io.teltevio.connectlive.utils.createOffer
import io.teltevio.connectlive.utils.setLocalDescription
import io.teltevio.connectlive.utils.setRemoteDescription

import org.webrtc.MediaConstraints
import org.webrtc.NetworkChangeDetector
import org.webrtc.PeerConnection

internal suspend fun restartIce(
    peerConnection: PeerConnection,
    room: Room,
    session: Session,
    connectionType: NetworkChangeDetector.ConnectionType,
) {
    // With no network connection, the restart is skipped and the peer connection is left
    // unchanged.
    if (connectionType == NetworkChangeDetector.ConnectionType.CONNECTION_NONE) {
        return
    }
    // Offer that asks for a fresh ICE negotiation
    val mediaConstraints = MediaConstraints().apply {
        mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))
    }
    val offer = createOffer(peerConnection, mediaConstraints)
    setLocalDescription(peerConnection, offer)
    val response = room.provisionedRpcClient.send(
        Request(
            mapOf(
                "version" to "2.0",
                "roomId" to session.roomId,
                "participantId" to session.participantId,
                "sign" to session.sign,
                "direction" to session.direction,
                "index" to session.index,
                "desc" to Sdp(offer),
            ), "Room.RestartIce"
        ), 10_000L
    )
    // getOrThrow throws on an error reply, so the remote description is then never set.
    setRemoteDescription(peerConnection, response.resultOrError(SdpResult::class.java).getOrThrow().desc.rtcSdp())
    room.provision.logger.logi(room.directionHeaded("Restart ICE", session))
}
