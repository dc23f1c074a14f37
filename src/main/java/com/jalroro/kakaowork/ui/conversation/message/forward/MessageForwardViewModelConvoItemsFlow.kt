/*
 * Adapts a flow of query strings into a flow of conversation picker-item lists. Each downstream
 * collection starts a fresh collection of the source, and every query goes to a collector that
 * filters the awaited conversations.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.picker.PickerItem
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MessageForwardViewModelConvoItemsFlow(
    private val source: Flow<String>,
    private val conversations: Deferred<List<Conversation>>,
    private val model: MessageForwardViewModel
) : Flow<List<PickerItem<Conversation>>> {
    override suspend fun collect(collector: FlowCollector<List<PickerItem<Conversation>>>) {
        source.collect(MessageForwardViewModelConvoItemsCollector(collector, conversations, model))
    }
}
