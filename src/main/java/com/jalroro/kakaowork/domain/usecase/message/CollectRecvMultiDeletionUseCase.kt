/*
 * Applies received message-deletion events to the local database, one at a time and in arrival
 * order. For each event, it looks up the conversation type, deletes the listed messages and, if
 * any were removed, updates the conversation's last message.
 */
package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.data.source.remote.model.MessagesDeletedRecv
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import javax.inject.Inject
import kotlin.Pair

class CollectRecvMultiDeletionUseCase @Inject constructor(
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository,
) {
    /**
     * Suspends while deletions keep arriving; each one is applied before the next.
     */
    suspend operator fun invoke() {
        conversationRepository.observeRecvMessagesDeleted().collect { invoke(it) }
    }

    suspend operator fun invoke(data: Pair<AccountId, MessagesDeletedRecv>) {
        val (accountId, recvMessagesDeleted) = data
        // The conversation is fetched only for its type, which deleteMessagesFromDb needs.
        val convo = conversationRepository.getConversation(accountId, recvMessagesDeleted.convoId)

        val deletedMessages = messageRepository.deleteMessagesFromDb(
            accountId,
            recvMessagesDeleted.convoId,
            convo.type,
            recvMessagesDeleted.messageIds,
            recvMessagesDeleted.deletedTime,
        )
        // The deleted message with the highest id is passed on; for ids 3, 7 and 5 that is 7.
        // maxBy throws on an empty list, so this guard is needed.
        if (deletedMessages.isNotEmpty()) {
            // update last message
            conversationRepository.updateLastMessage(accountId, deletedMessages.maxBy { it.id }, false)
        }
    }
}
