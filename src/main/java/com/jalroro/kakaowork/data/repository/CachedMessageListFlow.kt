package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.message.Message
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits the cached messages of each map snapshot as an ordered list.
 */
class CachedMessageListFlow(flow: MutableSharedFlow<ConcurrentHashMap<String, Message>>) : Flow<List<Message>> {

    private val source = flow

    override suspend fun collect(collector: FlowCollector<List<Message>>) {
        source.collect {
            // Ordering by sendTime alone would leave equal timestamps in map iteration order, so
            // id breaks ties and keeps a fixed order between snapshots.
            collector.emit(it.values.sortedWith(compareBy<Message> { message -> message.sendTime }.thenBy { message -> message.id }).toList())
        }
    }
}
