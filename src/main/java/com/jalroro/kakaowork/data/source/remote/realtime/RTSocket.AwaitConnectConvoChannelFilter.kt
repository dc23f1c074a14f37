/*
 * Wraps a shared flow of conversation-to-channel maps so a collector only receives the maps that
 * already contain convoId. Each collection subscribes to the source again, and this class keeps no
 * state.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket.CounterWithChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import java.util.concurrent.ConcurrentHashMap

internal class AwaitConnectConvoChannelFilter(
    private val source: SharedFlow<ConcurrentHashMap<Long, CounterWithChannel>>,
    private val convoId: Long,
) : Flow<ConcurrentHashMap<Long, CounterWithChannel>> {
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<Long, CounterWithChannel>>) {
        source.collect(AwaitConnectConvoChannelFilterCollector(collector, convoId))
    }
}
