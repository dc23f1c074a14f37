/*
 * Handles a delete tap in one of two ways, depending on the type of the message's conversation. In
 * a ME conversation it opens selection mode; otherwise it emits a DeleteMessage UI event.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.Message

internal suspend fun MessageListViewModel.onClickDelete(message: BaseMessage) {
    val model = this
    // The cast throws ClassCastException for any BaseMessage that is not a Message.
    val conversationId: Long = (message as Message).convoId
    val conversationType: ConversationType = model.getConversationType(conversationId)
    if (conversationType == ConversationType.ME) {
        model._isSelectionMode.value = true
        // This replaces any earlier selection, so exactly one message is selected.
        model._selections.value = setOf(message.id)
    } else {
        model._event.emit(MessageListViewModel.UiEvent.DeleteMessage(message))
    }
}
