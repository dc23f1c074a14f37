/*
 * Applies a reaction-count update for one message of one conversation. It writes to the
 * repository's message cache when the conversation type is secret and to the message DAO
 * otherwise. On the cache path, the update's counts replace the cached list. Each emoji's reacted
 * flag comes from the update if present, else from the cached message, else false.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.MessageReactionCountsUpdatedRecv
import com.jalroro.kakaowork.data.source.remote.model.ReactionCount
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

internal class MessageReactionCountsUpdatedHandler(
    private val conversationId: Long,
    private val repository: MessageRepositoryImpl,
    private val accountId: AccountId,
    private val conversationType: ConversationType
) {
    suspend operator fun invoke(recv: MessageReactionCountsUpdatedRecv) {
        // Secret conversations are updated in the message cache, others in the database
        if (conversationType.isSecret) {
            val message = repository.messageCache.message(
                AccountConversationId(
                    accountId,
                    conversationId
                ), recv.messageId
            )
            // Maps each cached emoji to its reacted flag, and is null when the message isn't
            // cached. For example, cached emoji A reacted plus an update of A with a null flag
            // keeps true, while a new emoji B with a null flag gets false.
            val reactions =
                message?.reactionCounts?.associateBy({ it.emoji }, { it.isReacted })
            // Keep the locally known "reacted" state when the update doesn't carry one
            val reactionCounts = recv.reactionCounts.map {
                ReactionCount(
                    emoji = it.emoji,
                    count = it.count,
                    isReacted = it.isReacted ?: reactions?.get(it.emoji) ?: false
                )
            }
            // An update for a message missing from the cache is dropped. Otherwise the cached
            // entry is re-added under the same account and conversation as a copy carrying the
            // merged counts.
            message?.let {
                repository.messageCache.add(
                    AccountConversationId(accountId, conversationId),
                    it.copy(reactionCounts = reactionCounts)
                )
            }
        } else {
            val messageId = recv.messageId
            val reactionCounts = recv.reactionCounts
            // The received counts go to the DAO as they are, without the cache path's merge of
            // reacted flags.
            repository.messageDao.updateReactionCounts(accountId, messageId, reactionCounts)
        }
    }
}
