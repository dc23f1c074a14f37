package com.jalroro.kakaowork.data.source.remote.realtime

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.WebSocket

/**
 * Immediate Disconnect Flow Collector
 * Sends RTSocketEvent.OnImmediateDisconnect when the WebSocket becomes null
 * while a connection is still wanted (orientedConnect).
 */
internal class RTSocketImmediateDisconnectCollector(
    private val socket: RTSocket
) : FlowCollector<WebSocket?> {

    override suspend fun emit(value: WebSocket?) {
        // Only a lost socket while a connection is still wanted counts; a null after a requested
        // disconnect emits nothing.
        if (socket.orientedConnect.value && value == null) {
            // trySend does not suspend; if the channel cannot take the event, it is dropped.
            socket.eventChannel.trySend(RTSocketEvent.OnImmediateDisconnect)
        }
    }
}
