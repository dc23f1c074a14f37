/*
 * Deletes a failed forward send, found by requestId in a conversation of the given type, then
 * calls the retry callback.
 */
package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

class RetryForwardToConvoBlock(
    private val messageForwardUseCase: MessageForwardUseCase,
    private val accountConversationId: AccountConversationId,
    private val requestId: String,
    private val conversationType: ConversationType,
    private val retry: () -> Unit,
) {
    suspend operator fun invoke() {
        // runCatching discards any exception from delete, so a failed delete still reaches retry.
        runCatching {
            messageForwardUseCase.sendMessageRepository.delete(
                accountConversationId,
                conversationType,
                requestId
            )
        }
        // Runs on the coroutine that invoked this block, after the delete finishes or fails.
        retry()
    }
}
