/*
 * Forwards messages to a user's direct conversation and restarts failed forwards. The first-time
 * forward suspends until the repository returns the sent Message. Each retry method launches a
 * block that deletes the failed send and then calls the caller's retry lambda.
 * sendMessageRepository is public because both blocks reach it through this class.
 */
package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.ForwardItem
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MessageForwardUseCase(
    val sendMessageRepository: SendMessageRepository,
    private val conversationRepository: ConversationRepository,
) {
    /**
     * Finds or creates the direct conversation with userId, then forwards messageId into it using
     * that conversation's id and type.
     */
    suspend fun forwardToUser(
        messageId: Long,
        id: AccountId,
        userId: Long,
        item: ForwardItem,
    ): Message = conversationRepository.findOrCreateDM(id, userId).let { conversation ->
        sendMessageRepository.forward(messageId, id, conversation.id, conversation.type, item)
    }

    /**
     * Drops the failed send of requestId and calls retry, without waiting: the screen's retry
     * button calls this from its click.
     */
    fun retryForwardToUser(accountConversationId: AccountConversationId, requestId: String, retry: () -> Unit) {
        GlobalScope.launch { RetryForwardToUserBlock(this@MessageForwardUseCase, accountConversationId, requestId, retry)() }
    }

    /**
     * Works like retryForwardToUser, but passes conversationType to the delete, where the user
     * variant passes null.
     */
    fun retryForwardToConvo(
        accountConversationId: AccountConversationId,
        requestId: String,
        conversationType: ConversationType,
        retry: () -> Unit,
    ) {
        // The launched job is neither returned nor tied to the caller, so it keeps running after
        // the screen is gone and cannot be awaited or cancelled.
        GlobalScope.launch {
            RetryForwardToConvoBlock(this@MessageForwardUseCase, accountConversationId, requestId, conversationType, retry)()
        }
    }
}
