/*
 * Maps each upstream list to whether it has any element, so an empty list emits false.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import kotlinx.coroutines.flow.FlowCollector

internal class MessageForwardViewModelEnableConfirmCollector1(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<List<*>> {
    @Suppress("RedundantSuspendModifier")
    override suspend fun emit(value: List<*>) {
        collector.emit(value.isNotEmpty())
    }
}
