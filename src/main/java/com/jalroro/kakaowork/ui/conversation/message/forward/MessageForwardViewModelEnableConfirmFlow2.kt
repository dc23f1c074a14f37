/*
 * Exposes a state flow of lists as a boolean flow that is true while the current list is
 * non-empty. It routes collection through the second collector.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

@Suppress("RedundantSuspendModifier")
internal class MessageForwardViewModelEnableConfirmFlow2(
    private val source: StateFlow<List<*>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MessageForwardViewModelEnableConfirmCollector2(collector))
    }
}
