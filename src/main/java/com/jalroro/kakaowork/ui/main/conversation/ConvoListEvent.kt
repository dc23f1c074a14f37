package com.jalroro.kakaowork.ui.main.conversation

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

/**
 * A long click passes only the id; a click passes the whole Conversation.
 */
sealed interface ConvoListEvent {
    data class LongClickConversation(val conversationId: Long): ConvoListEvent
    data class ClickConversation(val conversation: Conversation): ConvoListEvent
    data class ClickNewTodo(val taskCount: Int): ConvoListEvent
}
