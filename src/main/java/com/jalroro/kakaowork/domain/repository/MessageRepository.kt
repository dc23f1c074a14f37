/*
 * Declares the message data layer. Suspend calls fetch, verify, page, sync, react to, act on and
 * delete messages, and plain calls return Flows of a message list and of two Boolean states. Most
 * members are keyed by an AccountId and a Long conversation id, and many also need a
 * ConversationType. The load, sync and bind calls return Unit, so their effect reaches callers
 * only through other members such as the observe Flows.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.LinkScrap
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface MessageRepository {
    /**
     * The nullable result means callers must handle the case where no Message comes back for these
     * ids.
     */
    suspend fun getMessage(
        conversationId: Long,
        messageId: Long,
        accountId: AccountId,
        type: ConversationType
    ): Message?

    suspend fun getSnapshot(
        conversationId: Long,
        messageId: Long,
        accountId: AccountId,
        type: ConversationType
    )

    suspend fun signatureVerify(
        conversationId: Long,
        messageId: Long,
        accountId: AccountId,
        type: ConversationType
    ): Boolean

    /**
     * Parameter order here puts accountId first, unlike getMessage and signatureVerify.
     */
    suspend fun hasLatestSnapshot(
        accountId: AccountId,
        conversationId: Long,
        type: ConversationType
    ): Boolean

    fun observeIndicator(
        accountId: AccountId,
        conversationId: Long
    ): Flow<Boolean>

    /**
     * Unlike the account-wide overload below, this one takes explicit message ids plus a separate
     * count and returns the affected Messages instead of Unit.
     */
    suspend fun deleteMessagesFromDb(
        accountId: AccountId,
        conversationId: Long,
        clearScopeType: ConversationType,
        messageIds: List<Long>,
        count: Int
    ): List<Message>

    suspend fun deleteMessagesFromDb(accountId: AccountId)

    suspend fun messageDBToCache(accountId: AccountId, conversationId: Long)

    fun observeMessageList(
        accountId: AccountId,
        conversationId: Long,
        type: ConversationType
    ): Flow<List<BaseMessage>>

    fun observeFirstMessageLoaded(accountId: AccountId, conversationId: Long): Flow<Boolean>

    /**
     * Only this paging call takes a messageId; the previous and latest loads take none, so callers
     * cannot choose where those start.
     */
    suspend fun loadNextMessages(
        conversationId: Long,
        messageId: Long,
        accountId: AccountId,
        type: ConversationType
    )

    suspend fun loadPrevMessages(
        accountId: AccountId,
        conversationId: Long,
        type: ConversationType
    )

    suspend fun loadLatestMessages(
        accountId: AccountId,
        conversationId: Long,
        type: ConversationType
    )

    suspend fun sync(accountId: AccountId, conversationId: Long, scopeType: ConversationType)

    /**
     * Shares its exact signature with sync, so the two differ only in what implementations do.
     */
    suspend fun forceSync(accountId: AccountId, conversationId: Long, scopeType: ConversationType)

    suspend fun bindMessageUpdated(accountId: AccountId, conversationId: Long, type: ConversationType)

    suspend fun bindMessageReactionCountsUpdated(
        accountId: AccountId,
        conversationId: Long,
        type: ConversationType
    )

    /**
     * One call both adds and removes a reaction string, chosen by isDelete.
     */
    suspend fun updateReaction(
        accountId: AccountId,
        conversationId: Long,
        messageId: Long,
        type: ConversationType,
        reaction: String,
        isDelete: Boolean
    )

    suspend fun getReactionsList(
        accountId: AccountId,
        conversationId: Long,
        messageId: Long
    ): Map<String, List<Long>>

    suspend fun getLinkScrap(
        accountId: AccountId,
        type: ConversationType,
        conversationId: Long,
        messageId: Long,
        matchedUrl: String,
        scrapId: Long
    ): LinkScrap?

    suspend fun isExitMessageDB(accountId: AccountId, messageId: Long): Boolean

    suspend fun submitAction(
        accountId: AccountId,
        conversationId: Long,
        messageId: Long,
        actionId: String,
        value: String?
    ): String

    suspend fun deleteMessages(
        accountId: AccountId,
        conversationId: Long,
        type: ConversationType,
        messageIds: List<Long>
    ): List<Message>

    suspend fun deleteMessageDB(accountId: AccountId, messageId: Long)

    suspend fun commitMessage(accountId: AccountId, type: ConversationType, message: Message)

    suspend fun sendAction(
        accountId: AccountId,
        conversationId: Long,
        messageId: Long,
        action: String,
        value: String?
    ): String

    /**
     * Returns Any?, so callers must type-check the result, and it takes only a messageId with no
     * account or conversation.
     */
    suspend fun verify(messageId: Long): Any?
}
