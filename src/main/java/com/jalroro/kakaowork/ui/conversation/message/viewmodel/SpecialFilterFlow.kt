/*
 * Filters an upstream Long flow by routing each new collection through SpecialFilterCollector, so
 * only positive values reach collectors.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterFlow(private val upstream: Flow<Long>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(SpecialFilterCollector(collector))
    }
}
