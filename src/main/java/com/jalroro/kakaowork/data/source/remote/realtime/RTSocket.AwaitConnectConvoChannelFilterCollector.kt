/*
 * Filters the maps coming from the shared flow, forwarding only those that contain convoId to the
 * wrapped collector.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket.CounterWithChannel
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

internal class AwaitConnectConvoChannelFilterCollector(
    private val collector: FlowCollector<ConcurrentHashMap<Long, CounterWithChannel>>,
    private val convoId: Long,
) : FlowCollector<ConcurrentHashMap<Long, CounterWithChannel>> {
    override suspend fun emit(value: ConcurrentHashMap<Long, CounterWithChannel>) {
        // A map without the key is dropped, so downstream sees nothing until convoId appears.
        if (value.containsKey(convoId)) {
            collector.emit(value)
        }
    }
}
