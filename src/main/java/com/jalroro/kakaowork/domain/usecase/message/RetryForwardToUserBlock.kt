package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId

class RetryForwardToUserBlock(
    private val messageForwardUseCase: MessageForwardUseCase,
    private val accountConversationId: AccountConversationId,
    private val requestId: String,
    private val retry: () -> Unit,
) {
    suspend operator fun invoke() {
        // Passes null as the conversation type. Any failure from delete is swallowed, so retry
        // still runs.
        runCatching {
            messageForwardUseCase.sendMessageRepository.delete(
                accountConversationId,
                null,
                requestId
            )
        }
        retry()
    }
}
