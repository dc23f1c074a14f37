package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only positive ids from the upstream flow.
class InlinedFilter(private val upstream: Flow<Long>) : Flow<Long> {

    /**
     * Filtering happens lazily, only while a downstream collector is collecting.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(InlinedFilterCollector(collector))
    }
}
