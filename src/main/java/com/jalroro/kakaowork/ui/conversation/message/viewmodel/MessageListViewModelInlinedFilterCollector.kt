/*
 * Wraps a downstream collector and forwards only ids above zero; zero and negatives are dropped.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class InlinedFilterCollector(private val downstream: FlowCollector<Long>) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        if (value > 0L) {
            downstream.emit(value)
        }
    }
}
