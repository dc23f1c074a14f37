/*
 * For each received list, forwards true downstream if it has elements and false if it is empty.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import kotlinx.coroutines.flow.FlowCollector

class ConvoPickedNonEmptyCollector(
    private val downstream: FlowCollector<Boolean>,
): FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>)
            = downstream.emit(value.isNotEmpty())
}
