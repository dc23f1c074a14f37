/*
 * Sends one session's local ICE candidate over the room's RPC client and logs the reply.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.AddCandidateRequest
import io.teltevio.connectlive.entity.Session

import org.webrtc.IceCandidate

internal suspend fun addIceCandidate(
    room: Room,
    session: Session,
    candidate: IceCandidate,
) {
    runCatching {
        room.provisionedRpcClient.send(AddCandidateRequest(session, candidate), 5_000L)
    }.onSuccess { response ->
        response.throwIfError()
        room.provision.logger.logd(room.directionHeaded("Add ICE Candidate $response", session))
    }
}
