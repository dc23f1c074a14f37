package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

/** Click handler that forwards the conversation to the member-count callback. */
class ConvoAppBarCountClick(
    val actions: ConvoAppBarActions,
    val conversation: Conversation
) : () -> Unit {
    override fun invoke() {
        // Passes the conversation captured when this handler was built, not one read at click
        // time.
        actions.onCountClick.invoke(conversation)
    }
}
