package com.jalroro.kakaowork.ui.search.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only non-blank values of the source flow.
class NonBlankFilterFlow(private val source: Flow<String>) : Flow<String> {
    /**
     * Each collect wraps its own collector and collects the source again.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(NonBlankFilterCollector(collector))
    }
}
