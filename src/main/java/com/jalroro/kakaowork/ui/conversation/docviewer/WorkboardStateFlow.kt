/*
 * Narrows an untyped upstream to its WorkboardState values and skips others, so it can feed
 * WorkboardPagesFlow, whose cast needs such states only.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WorkboardStateFlow(
    private val upstream: Flow<Any>
) : Flow<WorkboardState> {

    override suspend fun collect(collector: FlowCollector<WorkboardState>) {
        upstream.collect { source ->
            if (source is WorkboardState) {
                collector.emit(source)
            }
        }
    }
}
