/*
 * Queues an envelope on the socket's send channel and suspends until a reply with the same ref
 * appears in replyFlow. That reply is removed from the buffer. Its status then decides the
 * outcome: "ok" returns it, "error" becomes a NeroError, and anything else throws.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import com.jalroro.kakaowork.data.source.remote.model.RTErrorResp
import com.jalroro.kakaowork.domain.error.NeroError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

internal suspend fun <T> RTSocket.PhxChannelKeeper<T>.sendEnvelope(
    envelope: Envelope,
    event: String,
    ref: String,
): Envelope {
    socket.sendChannel.send(envelope)

    // Wait for the reply carrying this request's ref
    val res = SendMapFlow(replyFlow, ref)
        .flowOn(Dispatchers.IO)
        .filterNotNull()
        .first().also {
            // Remove the consumed reply from the buffer
            while (true) {
                // Retries until no concurrent writer changed the list in between, so simultaneous
                // removals cannot overwrite each other.
                val value = replyFlow.value
                if (replyFlow.compareAndSet(value, value.minus(it))) {
                    break
                }
            }
        }

    return when (res.responseStatus) {
        "ok" -> res
        "error" -> throw try {
            // If the error body fails to parse, the code falls back to code "unknown" with the
            // parse message.
            val error = socket.objectMapper.treeToValue(res.payload, RTErrorResp::class.java).body.error
            NeroError(event, "rt channel", error.code, error.message ?: "")
        } catch (t: Throwable) {
            NeroError(event, "rt channel", "unknown", t.message ?: "")
        }
        else -> throw IllegalStateException()
    }
}
