/*
 * Narrows an untyped upstream to its ConvoState values and skips every other element, keeping the
 * upstream order.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConvoStateFlow(
    private val upstream: Flow<Any>
) : Flow<ConvoState> {

    override suspend fun collect(collector: FlowCollector<ConvoState>) {
        upstream.collect { source ->
            if (source is ConvoState) {
                collector.emit(source)
            }
        }
    }
}
