/*
 * Presents an untyped upstream as a Flow<Long>: each collect routes values through a new
 * ObserveVoiceChatUserCountMapCollector, which passes on their counts.
 */
package com.jalroro.kakaowork.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveVoiceChatUserCountMapFlow(
    private val upstream: Flow<Any?>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        val mapCollector = ObserveVoiceChatUserCountMapCollector<Any?>(collector)

        upstream.collect(mapCollector)
    }
}
