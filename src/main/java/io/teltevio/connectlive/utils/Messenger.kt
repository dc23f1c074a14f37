/*
 * Keeps one WebSocket messaging connection open for the life of the scope, reconnecting after each
 * failure with a growing delay. Each attempt asks the server for its keepalive timeout and copies
 * incoming message and data notifications into the two state flows that onMessage and onData
 * watch. It also sends requests taken from the messages channel. Requests whose send fails are
 * queued inside start and replayed before new ones on a later connection.
 */
package io.teltevio.connectlive.utils

import io.teltevio.connectlive.ProvisionScope
import io.teltevio.connectlive.entity.EnterRoomResult
import io.teltevio.connectlive.entity.KeepAlive
import io.teltevio.connectlive.entity.OnData
import io.teltevio.connectlive.entity.OnMessage
import io.teltevio.connectlive.entity.ProvisionResult
import io.teltevio.connectlive.jsonrpc.Request
import io.teltevio.connectlive.jsonrpc.gson
import io.teltevio.connectlive.jsonrpc.openWebSocketClient
import io.teltevio.connectlive.jsonrpc.parseTo
import java.util.LinkedList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import okhttp3.OkHttpClient

internal class Messenger(
    private val scope: ProvisionScope,
    private val httpClient: OkHttpClient,
    private val provideProvisionResult: suspend () -> ProvisionResult
) {
    /**
     * These hold the latest lists from Message.OnMessage and Message.OnData notifications; a
     * notification without messages sets an empty list, which the listeners skip.
     */
    val message = MutableStateFlow<List<Any>>(emptyList())
    val data = MutableStateFlow<List<Any>>(emptyList())
    /**
     * Up to 1024 outgoing requests wait here while disconnected, and each one is taken by just one
     * connection.
     */
    val messages = Channel<Request>(1024)
    var roomEntered: EnterRoomResult? = null

    /**
     * Milliseconds between keepalives, set again on every connection from the server's reply.
     */
    private var keppAliveTimeout = 48_000L
    init {
        // start loops until the scope is cancelled, so the handler only logs what escapes the
        // loop.
        scope.launch(CoroutineExceptionHandler { _, e -> Logger.loge("Messenger", "error: $e", e) }) {
            start()
        }
    }

    /** Passes each non-empty list of received messages to event. */
    fun onMessage(event: (messages: List<Any>) -> Unit) =
        MessengerOnMessageFilter(message).onEach { MessengerOnMessageHandler(event)(it) }.launchIn(scope)

    /** Passes each non-empty list of received data to event. */
    fun onData(event: (data: List<Any>) -> Unit) =
        MessengerOnDataFilter(data).onEach { MessengerOnDataHandler(event)(it) }.launchIn(scope)

    private suspend fun start() {
        val retries = LinkedList<Request>()

        // Failures in a row wait 1000, 2000, 4000, 8000, 16000, 16000 ms.
        var backoff: Long? = null
        while (true) {
            yield()

            // Reconnect delay doubles on each failed attempt, capped at 16 seconds
            backoff = backoff?.let { (it * 2).coerceAtMost(16_000) } ?: 1000

            try {
                postponeCancel(2000) {
                    val endpoint = provideProvisionResult().messaging
                    val token = provideProvisionResult().token

                    val endpointToken = "${endpoint}?token=${token}"
                    httpClient.openWebSocketClient(endpointToken) {
                        val client = this
                        // The interval is 800 times the server's keepaliveTimeout, so 60 gives
                        // 48,000 ms; with no result or no field the default 48,000 is kept.
                        keppAliveTimeout = client.send(Request(
                            mapOf("version" to "2.0"),
                            "KeepAlive"
                        ), 5000L)._result?.let { gson.fromJson(it, KeepAlive::class.java) }
                            ?.keepaliveTimeout?.let { it * 800L } ?: 48_000L
                        coroutineScope {
                            // Reaching this point counts as a successful connection, so the next
                            // failure restarts the delays from the beginning.
                            backoff = null
                            client.notifications.filter { it.method == "Message.OnMessage" }
                                .mapNotNull { it._params?.parseTo(OnMessage::class.java) }
                                .onEach { message.value = it.messages ?: emptyList() }.launchIn(this)
                            client.notifications.filter { it.method == "Message.OnData" }
                                .mapNotNull { it._params?.parseTo(OnData::class.java) }
                                .onEach { data.value = it.messages ?: emptyList() }.launchIn(this)
                            messages
                                .receiveAsFlow()
                                .onStart {
                                    // Replay queued requests until one cannot be delivered
                                    while (retries.isNotEmpty()) {
                                        val log = retries.removeFirst()
                                        if (!client.notify(log)) {
                                            // The request that could not be delivered goes back to
                                            // the front, so the queue keeps its order for the next
                                            // connection.
                                            retries.addFirst(log)
                                            break
                                        }
                                    }
                                }
                                .collectLatest { message ->
                                    // Requests that fail to send are kept and replayed with
                                    // notify after the next reconnect.
                                    try {
                                        // collectLatest cancels this block when a newer request
                                        // arrives, and that cancellation is caught too, so a
                                        // request cut off mid-send is also queued.
                                        client.send(message, 5000L)
                                    } catch (t: Throwable) {
                                        retries.addLast(message)
                                        // Rethrowing ends the socket session, and the outer catch
                                        // starts a reconnect.
                                        throw t
                                    }
                                    // Keepalives run only after a request has gone out and stop
                                    // when the next request is picked up; a failed keepalive ends
                                    // the connection but is not queued.
                                    delay(keppAliveTimeout)
                                    while(true) {
                                        client.send(Request(
                                            mapOf("version" to "2.0"),
                                            "KeepAlive"
                                        ), 5000L)
                                        delay(keppAliveTimeout)
                                    }
                                }
                        }
                    }
                }
            } catch (t: Throwable) {
                // A failure whose message is "Sign out" is not logged but still leads to a retry.
                if (t.message != "Sign out") {
                    Logger.loge("Messenger", "Failed to open connection", t)
                }
                // After a connection that had opened, backoff is null, so the retry is immediate;
                // if that retry fails, the wait is 1000 ms.
                delay(backoff ?: 0)
            }
        }
    }
}
