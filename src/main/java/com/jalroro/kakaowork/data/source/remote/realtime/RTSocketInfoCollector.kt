package com.jalroro.kakaowork.data.source.remote.realtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import okhttp3.WebSocket
import timber.log.Timber

/**
 * Info Collector from Combined Triple<Boolean, SocketStatus, WebSocket?>
 * (connect, socket status, current WebSocket): starts connecting when a connection is wanted
 * and the status is Ready; otherwise closes the socket or cancels a pending connect.
 */
internal class RTSocketInfoCollector(
    private val socket: RTSocket,
    private val scope: CoroutineScope
) : FlowCollector<Triple<Boolean, SocketStatus, WebSocket?>> {

    override suspend fun emit(value: Triple<Boolean, SocketStatus, WebSocket?>) {
        val (connect, status, ws) = value
        Timber.tag("RTSocket").w("connection Info Changed : socketStatus=${'$'}${status::class.java.simpleName} connect=${connect} ws=${ws}")
        if (connect) {
            when (status) {
                is SocketStatus.RetryStatus -> {
                }
                SocketStatus.DuplicatedConnectionDetected -> {
                }
                SocketStatus.Ready -> {
                    // Starts a connect only when there is no socket and no connect in flight, so
                    // repeated Ready emissions never launch a second attempt.
                    if (ws == null && (socket.connectingJob?.isActive != true)) {
                        // The job is kept so a later disconnect request can cancel it.
                        socket.connectingJob = scope.launch {
                            socket.startConnect()
                        }
                    }
                }
            }
        } else {
            if (ws != null) {
                // Sends a close frame with 1001 (going away); cancel then drops the connection
                // without waiting for the server's reply.
                ws.close(1001, "Disconnected by client") // == 1001(going away)
                ws.cancel()
            } else if (socket.connectingJob?.isActive == true) {
                Timber.tag("RTSocket").w("cancelConnect : ")
                socket.connectingJob?.cancel()
            }
        }
    }
}
