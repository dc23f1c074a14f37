package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only positive conversation ids from the upstream flow.
class actualConvoIdInlinedFilter(private val upstream: Flow<Long>) : Flow<Long> {

    /**
     * Each collect starts a fresh upstream collection with its own filtering collector.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(actualConvoIdInlinedFilterCollector(collector))
    }
}
