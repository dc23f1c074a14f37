/*
 * Passes a progress pair on to the wrapped collector only when its second value is above zero,
 * dropping zero and negative values.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import kotlinx.coroutines.flow.FlowCollector

internal class ProgressFilterCollector(private val downstream: FlowCollector<Pair<Int, Int>>): FlowCollector<Pair<Int, Int>> {

    override suspend fun emit(value: Pair<Int, Int>) {
        if (value.second > 0) {
            downstream.emit(value)
        }
    }
}
