/*
 * Opens an OkHttp WebSocket inside a coroutine scope, waits until the connection is open, then
 * runs the caller's block against a JSON-RPC client that wraps the socket. The listener parses
 * each incoming text frame. A response completes the deferred stored under its id in the client's
 * waiting map, and a request is pushed into the client's notification flow. Failure, closing or
 * closed events cancel the whole scope, which ends the block. The socket is closed with code 1000
 * once the block finishes.
 */
package io.teltevio.connectlive.jsonrpc

import io.teltevio.connectlive.utils.Logger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

suspend fun OkHttpClient.openWebSocketClient(url: String, block: suspend JsonRpcClient.() -> Unit) {
    coroutineScope {
        val request = okhttp3.Request.Builder().url(url).build()
        // onOpen completes this, so the block starts only after the connection is open; a failure
        // before opening makes await throw instead.
        val impl = CompletableDeferred<WebSocketJsonRpcClient>()
        val webSocket = newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
                val webSocketJsonRpcClient = WebSocketJsonRpcClient(webSocket)
                impl.complete(webSocketJsonRpcClient)
            }
            
            override fun onMessage(webSocket: WebSocket, text: String) {
                // Messages are handled through the client created in onOpen, so they share its
                // waiting map and notification flow.
                with(impl.getCompleted()) {
                    dump("RECV", text, false)
                    when (val jsonRpcObject = gson.fromJson(text, JsonRpcObject::class.java)) {
                        is Response -> {
                            val deferred = waitingRequests[jsonRpcObject.id]
                            // complete returns false when the deferred was already completed, for
                            // example by an earlier response with the same id.
                            if (deferred == null || !deferred.complete(jsonRpcObject)) {
                                Logger.logd("JsonRpc-WS", "Unhandled response: $text")
                            }
                        }
                        
                        is Request -> {
                            // tryEmit never suspends here; once 128 items are buffered, the oldest
                            // are dropped.
                            mutableNotifications.tryEmit(jsonRpcObject)
                        }
                    }
                }
            }
            
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                Logger.logd("JsonRpc-WS", "Ignore bytes message : bytes")
            }
            
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
                // The deferred is failed only if the connection never opened; otherwise the
                // cancellation below ends the running block.
                if (impl.isActive) {
                    impl.completeExceptionally(t)
                }
                // This cancels the scope from coroutineScope, so it also cancels the block that is
                // awaiting or running.
                cancel("onFailure")
            }
            
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                cancel("onClosing code: code=$code, reason='$reason'")
            }
            
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                cancel("onClosed code: code=$code, reason='$reason'")
            }
        })
        
        try {
            block(impl.await())
        } finally {
            // This runs whether the block returns, throws or is cancelled.
            webSocket.close(1000, null)
        }
    }
}
