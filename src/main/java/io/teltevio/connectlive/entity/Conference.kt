/*
 * Builds JSON-RPC requests for the room: one sends a local ICE candidate and one assigns streams
 * to receivers.
 */
package io.teltevio.connectlive.entity

import io.teltevio.connectlive.jsonrpc.Request
import org.webrtc.IceCandidate

fun AddCandidateRequest(session: Session, iceCandidate: IceCandidate): Request {
    // LinkedHashMap keeps keys in insertion order when serialized; the session supplies the room,
    // participant, signature, direction and index.
    val params: MutableMap<String, Any?> = LinkedHashMap()
    params["version"] = "2.0"
    params["roomId"] = session.roomId
    params["participantId"] = session.participantId
    params["sign"] = session.sign
    params["direction"] = session.direction
    params["index"] = session.index

    val candidate: MutableMap<String, Any?> = LinkedHashMap()
    candidate["candidate"] = iceCandidate.sdp
    candidate["sdpMid"] = iceCandidate.sdpMid
    candidate["sdpMLineIndex"] = iceCandidate.sdpMLineIndex
    candidate["usernameFragment"] = ""
    params["candidate"] = candidate

    return Request(params, "Room.AddCandidate")
}

fun AssignStreamRequest(assignment: Map<String, Int>): Request {
    val params: MutableMap<String, Any> = LinkedHashMap()
    params["version"] = "2.0"

    // Each entry becomes one receiver object, in the map's iteration order: for example, "a" to 3
    // gives [{receiverId=a, streamId=3}].
    val receivers = assignment.entries.map { (k, v) ->
        mapOf("receiverId" to k, "streamId" to v)
    }
    params["receivers"] = receivers

    return Request(
        params,
        "Room.AssignStream"
    )
}
