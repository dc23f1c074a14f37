/*
 * When invoked, it pairs the account id with the conversation id and asks the use case to retry by
 * the item's request id. It hands the use case a callback that calls sendMessageToUser for the
 * same user.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.user.User

// Retries forwarding the item in the given conversation
class SendMessageToUserRetry(
    private val model: MessageForwardViewModel,
    private val conversationId: Long,
    private val user: User
) : () -> Unit {
    override fun invoke() {
        val myAccountConversationId = AccountConversationId(model.accountId, conversationId)

        model.messageForwardUseCase.let { useCase ->
            useCase.retryForwardToUser(
                myAccountConversationId,
                model.forwardItem.requestId,
                SendMessageToUserCallback(
                    model,
                    user
                )
            )
        }
    }
}
