/*
 * Sends one request event over a joined channel and turns the matching reply into the requested
 * type. It waits for the JOINED state, then builds an envelope with a fresh ref. It passes that
 * envelope to sendEnvelope with a five-second limit. If the decoded response is DecryptAble or a
 * CipheredResponse, it is decrypted.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.source.remote.model.CipheredResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import java.lang.reflect.Type

@Suppress("BlockingMethodInNonBlockingContext")
internal suspend fun <T> RTSocket.PhxChannelKeeper<T>.request(
    event: String,
    args: Array<out Any?>,
    returnType: Type,
): Any? {
    // Suspends until the channel is JOINED, so nothing is sent before the channel is
    // usable.
    state.first { it == ChannelState.JOINED }
    val payload = createRequestJson(args)
    val request = try {
        val ref = socket.makeRef()
        val envelope = Envelope(topic, event, payload, ref, joinRef)
        // The limit covers both queuing the envelope and waiting for its reply. On expiry the
        // exception is logged and rethrown.
        withTimeout(5000L) {
            sendEnvelope(
                envelope = envelope,
                event = event,
                ref = ref,
            )
        }
    } catch (e: Throwable) {
        Timber.tag("RTSocket").w(e, "$this request $event $payload")
        throw e
    }

    // Only the reply payload's "response" node is decoded, with returnType used as a Class.
    val result = socket.objectMapper.treeToValue(request.payload["response"], returnType as Class<*>)
    return when (result) {
        is DecryptAble -> result.decrypt(socket.mySecretGarden)
        is CipheredResponse -> result.decrypt(socket.secret)
        else -> result!!
    }
}
