package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId

class RetryForwardToUserBlock(
    private val messageForwardUseCase: MessageForwardUseCase,
    private val accountConversationId: AccountConversationId,
    private val requestId: String,
    private val retry: () -> Unit,
) {
    suspend operator fun invoke() {
        // Passes null as the conversation type. If delete throws, the exception propagates and
        // retry is skipped.
        messageForwardUseCase.sendMessageRepository.delete(
            accountConversationId,
            null,
            requestId
        )
        retry()
    }
}
