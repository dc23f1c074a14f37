/*
 * Turns each search query into a list of conversation picker items and passes it downstream. It
 * waits for the conversation list before filtering.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.internal.getDisplayUsersOrName
import com.jalroro.kakaowork.ui.picker.PickActionHandler
import com.jalroro.kakaowork.ui.picker.PickerItem
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector

class MessageForwardViewModelConvoItemsCollector(
    private val collector: FlowCollector<List<PickerItem<Conversation>>>,
    private val conversations: Deferred<List<Conversation>>,
    private val model: MessageForwardViewModel
) : FlowCollector<String> {
    @Suppress("RedundantSuspendModifier")
    override suspend fun emit(value: String) {
        val c = conversations.await()
        // A blank query keeps every conversation. Otherwise it does a case-insensitive substring
        // test on the display text, so "ab" matches a name containing "AB".
        val filtered = if (value.isBlank()) c else c.filter { conversation -> conversation.getDisplayUsersOrName().contains(value, true) }
        collector.emit(filtered.map { c -> model.pickActionHandlerForConvo.await().newPickerItem(c) }.toList())
    }
}
