package com.jalroro.kakaowork.ui.conversation.message.viewmodel

// Adds the message id to the selection when selected, removes it otherwise.
class MessageSelectionSetter(private val model: MessageListViewModel) : (Long, Boolean) -> Unit {

    override fun invoke(messageId: Long, selected: Boolean) {
        val current = model._selections.value
        // Builds a new collection from the current one rather than mutating it in place.
        model._selections.value = if (selected) current + messageId else current - messageId
    }
}
