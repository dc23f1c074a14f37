/*
 * Turns each query into picker items. It waits for the conversations, filters them by the query,
 * and builds one item per match through the conversation pick handler, which is also awaited.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.internal.getDisplayUsersOrName

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector

class ConvoSearchCollector(
    private val downstream: FlowCollector<List<Any?>>,
    private val conversations: Deferred<List<Conversation>>,
    private val model: ShareViewModel,
): FlowCollector<String> {
    // Filters conversations by display name (case-insensitive) for a non-blank query, then maps them to picker items.
    override suspend fun emit(value: String) = downstream.emit(
        conversations.await().run {
            // A blank query, such as an empty or spaces-only one, skips filtering and keeps every
            // conversation.
            if (value.isBlank()) this
            else filter { it.getDisplayUsersOrName().contains(value, ignoreCase = true) }
        }.map {
            model.pickActionHandlerForConvo.await().newPickerItem(it)
        }
    )
}
