/*
 * Commits a message through the message repository, then records it as its conversation's last
 * message; the conversation is read first because the commit needs its type.
 */
package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository

class MessageCommitUseCase(
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository,
) {
    suspend fun commit(id: AccountId, message: Message, setSelected: Boolean) {
        // A conversation id of zero or below, such as a temp conversation's, throws
        // IllegalArgumentException before any repository call.
        require(message.convoId > 0) { "temp or empty conversation" }
        val conversation = conversationRepository.getConversation(id, message.convoId)
        messageRepository.commitMessage(id, conversation.type, message)
        // Runs only after commitMessage returns, so a failed commit never updates the last
        // message.
        conversationRepository.updateLastMessage(id, message, setSelected)
    }
}
