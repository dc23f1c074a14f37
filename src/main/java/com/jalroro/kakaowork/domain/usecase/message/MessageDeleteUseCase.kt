/*
 * Deletes messages from one conversation and refreshes the conversation's last message from what
 * the repository returns.
 */
package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository

class MessageDeleteUseCase(
    private val conversationRepository: ConversationRepository,
    private val repository: MessageRepository,
) {
    /**
     * Returns the repository's list as is; updateLastMessage runs once for each returned message
     * in list order with setSelected true, so an empty list makes no update call.
     */
    suspend operator fun invoke(id: AccountId, conversation: Conversation, messageIds: List<Long>): List<Message> =
        repository.deleteMessages(id, conversation.id, conversation.type, messageIds).also { messages ->
            messages.forEach { conversationRepository.updateLastMessage(id, it, true) }
        }
}
