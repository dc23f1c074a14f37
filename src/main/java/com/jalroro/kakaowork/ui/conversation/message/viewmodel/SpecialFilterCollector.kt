/*
 * Wraps a downstream Long collector for SpecialFilterFlow; zero and negative values, such as -1,
 * are dropped before reaching it.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterCollector(private val collector: FlowCollector<Long>) :
    FlowCollector<Long> {
    // Passes on only positive ids.
    override suspend fun emit(value: Long) {
        if (value > 0) {
            collector.emit(value)
        }
    }
}
