/*
 * Stores an updated message received in realtime for one account and conversation. The received
 * message is first turned into an account-scoped entity. Secret conversations then put it into the
 * message cache after converting it back to a message, and other conversations insert the entity
 * through the message DAO.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.converter.toEntity
import com.jalroro.kakaowork.data.converter.toMessage
import com.jalroro.kakaowork.data.source.remote.model.MessageUpdateRecv
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

internal class MessageUpdatedHandler(
    private val conversationId: Long,
    private val repository: MessageRepositoryImpl,
    private val accountId: AccountId,
    private val conversationType: ConversationType
) {
    suspend operator fun invoke(recv: MessageUpdateRecv) {
        // Converted once up front so both storage paths start from the same entity.
        val entity = recv.message.toEntity(accountId)
        // Secret conversations are updated in the message cache, others in the database
        if (conversationType.isSecret) {
            // The cache holds messages rather than entities, hence the round trip through
            // toMessage.
            repository.messageCache.add(
                AccountConversationId(accountId, conversationId),
                entity.toMessage()
            )
        } else {
            repository.messageDao.insert(entity)
        }
    }
}
