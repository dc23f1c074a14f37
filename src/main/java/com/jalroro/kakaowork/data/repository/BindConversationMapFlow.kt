/*
 * Collects the filtered pair flow and maps each pair to its conversation's id through
 * BindConversationMapCollector.
 */
package com.jalroro.kakaowork.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * @param source 상위 flow
 */
class BindConversationMapFlow(
    private val source: BindConversationFilterFlow,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(BindConversationMapCollector(collector))
    }
}
