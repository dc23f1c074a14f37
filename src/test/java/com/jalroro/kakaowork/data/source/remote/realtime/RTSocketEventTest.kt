/*
 * Builds an `RTSocket` from stubbed dependencies and reaches its private `webSocket` state flow by
 * reflection. Setting that flow to an open socket and then to null imitates a connection that
 * opens and drops. After `requestConnect` the drop must surface on `eventFlow` as
 * `OnImmediateDisconnect`. After `requestDisconnect` the same drop must emit nothing within the
 * timeout.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.ui.conversation.message.stub
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Request
import okhttp3.WebSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The socket's events: a socket lost while a connection is wanted is told (the voice chat ends on it). */
class RTSocketEventTest {

    @Test
    fun `a lost socket is told while the connection is wanted, not after a requested disconnect`() = runBlocking {
        // The stubs come from the message UI tests and are passed as they stand, along with an
        // account id and a trailing argument.
        val socket = RTSocket(NeroObjectMapper.objectMapper, stub(), stub(), stub(), stub(), stub(), stub(), stub(), AccountId(1), 7)
        @Suppress("UNCHECKED_CAST")
        val webSocket = RTSocket::class.java.getDeclaredField("webSocket").apply { isAccessible = true }
            .get(socket) as MutableStateFlow<WebSocket?>
        // The fake socket answers only `request()`, with a local request, and returns null from
        // every other call.
        val open = stub<WebSocket> { name, _ -> if (name == "request") Request.Builder().url("http://127.0.0.1/").build() else null }

        // the socket opens, then goes; the event its flow tells meanwhile, if any
        suspend fun loseSocket() = coroutineScope {
            // `UNDISPATCHED` starts collecting at once, before the flow changes, so an event
            // emitted during the drop cannot be missed. The timeout turns silence into null.
            val event = async(start = CoroutineStart.UNDISPATCHED) { withTimeoutOrNull(2000) { socket.eventFlow.first() } }
            webSocket.value = open
            // The socket stays open briefly before the drop, so the drop is observed as a separate
            // change.
            delay(300)
            webSocket.value = null
            event.await()
        }

        socket.requestConnect()
        // While a connection is wanted, losing the socket is reported.
        assertEquals(RTSocketEvent.OnImmediateDisconnect, loseSocket())
        socket.requestDisconnect()
        // After a requested disconnect the same loss is expected to stay silent.
        assertNull(loseSocket())
    }
}
