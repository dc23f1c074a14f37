/*
 * Emits the given status to the flow, except that Ready is suppressed while there is no WebSocket.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.WebSocket

suspend fun FlowCollector<SocketStatus>.collectWebSocketSocketStatus(websocket: WebSocket?, value: SocketStatus) = if (value == SocketStatus.Ready) {
    websocket?.let {
        emit(value)
    }
} else {
    emit(value)
}
