/*
 * Sends JSON-RPC messages over an already open OkHttp WebSocket. Before each request is sent, a
 * deferred is registered under the request's id in a synchronized map. The listener in
 * openWebSocketClient completes that deferred when a response with the same id arrives, and send
 * removes the entry on every exit path. Notifications carry no id and are sent without waiting.
 * Incoming notifications are buffered in a replaying shared flow that is exposed as read-only.
 */
package io.teltevio.connectlive.jsonrpc

import io.teltevio.connectlive.utils.Logger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withTimeout
import okhttp3.WebSocket
import java.util.Collections

internal class WebSocketJsonRpcClient(
    private val webSocket: WebSocket,
) : JsonRpcClient {
    fun dump(direction: String, text: String, outgoing: Boolean) {
        // The lock is a string literal, which is interned, so every instance shares it and the
        // chunks of one message stay together in the log.
        synchronized("JsonRpc-WS") {
            val arrow = if (outgoing) "-->" else "<--"
            Logger.logd("JsonRpc-WS", "$arrow $direction ${webSocket.request().url}")
            for (chunk in text.chunked(1024)) {
                Logger.logd("JsonRpc-WS", chunk)
            }
            Logger.logd("JsonRpc-WS", "$arrow END $direction")
        }
    }
    
    /**
     * Collectors that subscribe late still receive up to the last 128 notifications.
     */
    val mutableNotifications = MutableSharedFlow<Request>(replay = 128, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val notifications: Flow<Request>
        get() = mutableNotifications
    
    override fun notify(notification: Request): Boolean {
        // A notification with an id fails with IllegalArgumentException.
        require(notification.id == null)
        val text = notification.toJson()
        dump("SEND(nofitication)", text, true)
        return webSocket.send(text)
    }
    
    val waitingRequests = Collections.synchronizedMap(mutableMapOf<String, CompletableDeferred<Response>>())
    
    override suspend fun send(request: Request, timeout: Long): Response {
        val requestId = requireNotNull(request.id)
        val deferred = CompletableDeferred<Response>()
        // The entry is registered before sending so that a fast response can find it; a duplicate
        // id replaces the earlier entry.
        waitingRequests.put(requestId, deferred)
        
        return try {
            // The timeout covers both sending and waiting; when it expires, a
            // TimeoutCancellationException propagates to the caller.
            withTimeout(timeout) {
                val text = request.toJson()
                val sent = webSocket.send(text)
                dump("SEND", text, true)
                // send returns false when OkHttp does not enqueue the frame, such as when the
                // socket is closing or closed.
                if (sent) {
                    deferred.await()
                } else {
                    error("[ErrorCode-1912] 통신 프로토콜 종료됨.")
                }
            }
        } finally {
            // After removal, a late response finds no entry and is logged as unhandled.
            waitingRequests.remove(requestId)
        }
    }
}
