/*
 * Forwards each positive id to the downstream collector, in arrival order.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class actualConvoIdInlinedFilterCollector(private val downstream: FlowCollector<Long>) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        // Zero and negative ids are dropped silently.
        if (value > 0L) {
            downstream.emit(value)
        }
    }
}
