/*
 * A cold flow that maps each emitted message entity to its id. Collecting it collects the source,
 * and it ends when the source ends.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.MessageEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncIdFlow(private val source: Flow<MessageEntity>) : Flow<Long> {
    override suspend fun collect(flow: FlowCollector<Long>) {
        source.collect {
            flow.emit(it.id)
        }
    }
}
