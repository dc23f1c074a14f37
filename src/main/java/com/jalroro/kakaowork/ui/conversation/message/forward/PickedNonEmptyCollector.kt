/*
 * Maps each received list to whether it has elements and emits that boolean downstream.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import kotlinx.coroutines.flow.FlowCollector

class PickedNonEmptyCollector(
    private val downstream: FlowCollector<Boolean>,
): FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>)
            = downstream.emit(value.isNotEmpty())
}
