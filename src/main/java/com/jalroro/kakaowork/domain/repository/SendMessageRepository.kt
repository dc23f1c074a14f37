/*
 * Declares outgoing-message handling. Suspend calls queue, send, forward, resend, delete and mark
 * failed SendMessage records, and Flows watch one record and its upload progress. Pending records
 * are addressed by an AccountConversationId, a ConversationType and a String localId, while sends
 * return a Message. Three bulk calls take no arguments, so nothing in their signatures limits them
 * to one account.
 */
package com.jalroro.kakaowork.domain.repository

import android.content.ContentResolver
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.mention.BotExtensionsDto
import com.jalroro.kakaowork.data.source.remote.model.message.ForwardItem
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadedInfo
import kotlinx.coroutines.flow.Flow

interface SendMessageRepository {
    suspend fun add(
        accountId: AccountId,
        scopeType: ConversationType,
        message: SendMessage,
    ): SendMessage

    suspend fun deleteAllSentMessage()

    suspend fun deleteSendMessageFromDb(accountId: AccountId)

    suspend fun forward(
        fromConversationId: Long,
        accountId: AccountId,
        toConversationId: Long,
        toScopeType: ConversationType,
        item: ForwardItem
    ): Message

    /**
     * Needs an Android ContentResolver beside the message, so this call cannot run without
     * platform access.
     */
    suspend fun sendFileMessage(
        accountId: AccountId,
        conversationId: Long,
        scopeType: ConversationType,
        message: SendMessage,
        resolver: ContentResolver,
    ): Message

    /**
     * Only the account, conversation, type and text are required; the rest default to null, and
     * text itself may be null.
     */
    suspend fun sendMessage(
        accountId: AccountId,
        conversationId: Long,
        conversationType: ConversationType,
        text: String?,
        contentData: String? = null,
        sourceMessageId: Long? = null,
        sourceMessageOwnerId: Long? = null,
        botExtensions: List<BotExtensionsDto>? = null,
        representativeEmoji: String? = null
    ): Message

    /**
     * This is a suspend function that returns a Flow: the call itself suspends, and the returned
     * strings still have to be collected. A null scopeType (a retried forward to a user, whose
     * conversation type is not at hand) counts as not secret.
     */
    suspend fun delete(
        conversation: AccountConversationId,
        scopeType: ConversationType?,
        localId: String,
    ): Flow<String>

    /**
     * The nullable result means a missing local record yields null, which the caller must handle.
     */
    suspend fun getMessage(
        conversation: AccountConversationId,
        scopeType: ConversationType,
        localId: String
    ): SendMessage?

    suspend fun setFail(
        conversation: AccountConversationId,
        scopeType: ConversationType,
        localId: String,
        uploadedInfo: UploadedInfo?
    )

    /**
     * The message parameter is typed as Function<*>, the supertype of every Kotlin function type,
     * so an implementation must cast it before invoking it.
     */
    suspend fun resendMessage(
        conversation: AccountConversationId,
        localId: String,
        scopeType: ConversationType,
        message: Function<*>,
    ): String?

    suspend fun isRetryFailAttachmentMessage(
        conversation: AccountConversationId,
        scopeType: ConversationType,
        localId: String
    ): Boolean

    suspend fun setFailedAllTranscodingMessage()

    suspend fun setFailedAllSendingAndTranscodingMessage()

    fun observeMessage(
        conversation: AccountConversationId,
        localId: String,
        scopeType: ConversationType
    ): Flow<SendMessage>

    /**
     * Keyed only by localId, with no account or conversation, and emits nullable Ints.
     */
    fun observeUploadProgress(localId: String): Flow<Int?>
}
