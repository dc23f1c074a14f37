package com.jalroro.kakaowork.data.source.remote.realtime

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal class RTSocketConnectionCollector(
    private val socket: RTSocket,
) {
    /**
     * When booleanValue is true, the flag and the Ready status are set before forwarding. The
     * combined flow therefore starts from Ready.
     */
    suspend fun collect(collector: FlowCollector<Any?>, booleanValue: Boolean) {
        if (booleanValue) {
            socket.initialConnection = true
            socket.socketStatus.value = SocketStatus.Ready
        }
        // Suspends until the combined status and WebSocket flow completes, emitting each
        // transformed pair.
        collector.emitAll(
            combine(
                socket.socketStatus,
                socket.webSocket,
                RTSocket5StatusTransform(booleanValue)
            )
        )
    }
}
