/*
 * Bridges OkHttp WebSocket callbacks into RTSocket state: it publishes the opened socket, turns
 * text frames into Envelope events, and on close or failure cancels its coroutines and clears the
 * socket reference. The close, failure and message callbacks compare the calling WebSocket with
 * rtSocket.webSocket, so callbacks from a replaced socket are only logged or cleaned up and never
 * touch the current one. Heartbeat replies matching heartbeatRef cancel heartbeatTimeoutJob, and
 * other envelopes go to handleEnvelope on the IO scope. Failures while orientedConnect is set map
 * 503 and 429 to retry statuses and report the error to every registered channel.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import com.jalroro.kakaowork.common.util.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import timber.log.Timber
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class RTSocketWebSocketListener(private val rtSocket: RTSocket) : WebSocketListener() {
    /**
     * A child of rtSocket.supervisorJob, so cancelling the socket also cancels this work, while a
     * failing handler does not cancel its siblings.
     */
    val job = SupervisorJob(rtSocket.supervisorJob)
    val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Set outside this class; onMessage compares each reply's ref against it to recognise
     * heartbeat replies.
     */
    var heartbeatRef: String? = null
    var heartbeatTimeoutJob: Job? = null

    /**
     * Ends every close and failure path; any coroutine launched on scope afterwards is cancelled
     * at once.
     */
    fun cleanup(webSocket: WebSocket) {
        job.cancel()
        webSocket.cancel()
        if (webSocket == rtSocket.webSocket.value) {
            // 새 소켓이 이미 할당된 경우에는 건드리지 않는다.
            rtSocket.webSocket.value = null
        }
    }

    /**
     * Both onClosing and onClosed call this, and the second call finds webSocket.value already
     * null and takes the abandoned branch, so OnClose is sent only once.
     */
    fun close(webSocket: WebSocket, code: Int, reason: String) {
        if (rtSocket.webSocket.value != webSocket) {
            Timber.tag("RTSocket").w("abandoned close $webSocket")
        } else {
            Timber.tag("RTSocket").w("$rtSocket WebSocket onClosing $code/$reason")

            if (code == 4000) {
                Timber.tag("RTSocket").w("$rtSocket Duplicated Detected")
                Analytics.event(null, "강제 연결종료 팝업", null)
                Analytics.event(
                    null, "Socket_Closed", mapOf(
                        "socket_code" to code,
                        "message" to reason
                    )
                )
            }

            // trySend does not suspend; if the channel cannot accept the event, it is not
            // delivered.
            rtSocket.eventChannel.trySend(RTSocketEvent.OnClose)
        }

        cleanup(webSocket)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        close(webSocket, code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        close(webSocket, code, reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // A null current socket, as when the failure comes before onOpen, still counts as the live
        // connection.
        if (rtSocket.webSocket.value != null && rtSocket.webSocket.value != webSocket) {
            Timber
                .tag("RTSocket")
                .e(t, "$rtSocket WebSocket onFailure with abandoned client $webSocket")
            cleanup(webSocket)
            return
        }

        if (rtSocket.orientedConnect.value) {
            Timber.tag("RTSocket").w(t, "$rtSocket WebSocket onFailure $webSocket")

            val statusCode = response?.code
            Analytics.event(
                null, "TCP_Connection_Closed", mapOf(
                    "socket_code" to (statusCode ?: 0),
                    "message" to (t.message ?: ""),
                )
            )

            // retry-after is read as whole seconds: 'retry-after: 12' gives
            // ServiceUnavailable(12), while a missing or non-numeric header gives 60, or 7 for a
            // 429. Other status codes leave socketStatus unchanged.
            if (statusCode == 503) {
                val retryAfterSeconds = response?.header("retry-after")
                    ?.toLongOrNull() ?: 1.minutes.toLong(DurationUnit.SECONDS)
                Timber.tag("RTSocket")
                    .d("HTTP_STATUS_CODE_SERVICE_UNAVAILABLE : $retryAfterSeconds")
                rtSocket.socketStatus.value = SocketStatus.ServiceUnavailable(retryAfterSeconds)
            } else if (statusCode == 429) {
                val retryAfterSeconds = response?.header("retry-after")
                    ?.toLongOrNull() ?: 7.seconds.toLong(DurationUnit.SECONDS)
                Timber.tag("RTSocket")
                    .d("HTTP_STATUS_CODE_TOO_MANY_REQUEST : $retryAfterSeconds")
                rtSocket.socketStatus.value = SocketStatus.TooManyRequest(retryAfterSeconds)
            }

            // Any code that changes phxChannels must lock the same object for this iteration to
            // stay consistent.
            synchronized(rtSocket.phxChannels) {
                rtSocket.phxChannels.forEach {
                    it.onError("websocket disconnected")
                }
            }
        } else {
            Timber.tag("RTSocket")
                .d("$rtSocket WebSocket closed with exception ${t.message}")
        }

        cleanup(webSocket)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        Timber.tag("RTSocket").d("$rtSocket onOpen $webSocket")

        // Lets later frames from this socket pass the current-socket check in onMessage.
        rtSocket.webSocket.value = webSocket
        rtSocket.eventChannel.trySend(RTSocketEvent.OnOpen)

        scope.launch {
            handleOpen(rtSocket, this@RTSocketWebSocketListener, webSocket)
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        if (rtSocket.webSocket.value == webSocket) {
            Timber.tag("RTSocket").d("$rtSocket onMessage: $text")

            val result = runCatching {
                rtSocket.objectMapper.readValue(text, Envelope::class.java)
            }

            if (result.isSuccess) {
                with(requireNotNull(result.getOrNull())) {
                    rtSocket.eventChannel.trySend(RTSocketEvent.OnMessage(this))

                    when {
                        // Heartbeat replies have already been sent as OnMessage, but they skip
                        // handleEnvelope.
                        event == "phx_reply" && ref == heartbeatRef -> heartbeatTimeoutJob?.cancel()
                        else -> {
                            scope.launch {
                                handleEnvelope(rtSocket, this@with)
                            }
                        }
                    }
                }

            }

            // A frame that cannot be parsed is only logged, and no event is sent for it.
            result.exceptionOrNull()?.let {
                Timber.tag("RTSocket").e(it, "onMessage : parse fail")
            }
        } else {
            Timber
                .tag("RTSocket")
                .d("$rtSocket onMessage: $text with abandoned client $webSocket")
        }
    }
}
