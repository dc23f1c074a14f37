package com.jalroro.kakaowork.ui.main.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each upstream account badge info to its message badge count. */
class MessageBadgeFlow constructor(private val upstream: Flow<*>) : Flow<Int> {

    /**
     * Each collect call re-collects upstream, so collectors never share one upstream run.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(MessageBadgeCollector(collector))
    }
}
