/*
 * Forwards every value of the socket's webSocketSocketStatus flow to the collector, suspending
 * until that flow completes.
 */
package com.jalroro.kakaowork.data.channel.connector

import kotlinx.coroutines.flow.emitAll
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket

import kotlinx.coroutines.flow.FlowCollector

class SocketStatusFlatMapLatest {
    suspend fun collect(collector: FlowCollector<Any?>, socket: RTSocket) =
        collector.emitAll(socket.webSocketSocketStatus)
}
