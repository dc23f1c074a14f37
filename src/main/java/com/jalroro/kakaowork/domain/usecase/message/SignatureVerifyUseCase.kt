/*
 * Decides whether a message's signature is valid, first from messageRepository.verify and, when
 * that yields no Boolean, from signatureVerify run through retry(3); any exception along the way
 * turns the result into false.
 */
package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.common.util.retry
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.domain.repository.MessageRepository

class SignatureVerifyUseCase(
    private val messageRepository: MessageRepository,
) {
    /**
     * A verify result of false is final, and no remote check follows; only a null or non-Boolean
     * result reaches signatureVerify.
     */
    suspend operator fun invoke(accountId: AccountId, convoType: ConversationType, message: BaseMessage) =
        runCatching {
            (messageRepository.verify(message.id) as? Boolean)
                ?: retry(3) {
                    messageRepository.signatureVerify(
                        message.convoId,
                        message.id,
                        accountId,
                        convoType
                    )
                }
        }.getOrDefault(false)
}
