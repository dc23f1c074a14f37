/*
 * One zero-argument action with two bodies chosen by kind. Kind 0 treats subject as a screen name
 * and argument as a click callback, logging an analytics event before calling it. Any other kind
 * treats subject as the forward view model and argument as a conversation, and asks the use case
 * to retry forwarding to that conversation.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardViewModel

// Shared body for two lambdas, selected by kind
class BoardTitleClickOrForwardRetry(
    val kind: Int,
    val subject: Any?,
    val argument: Any?,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // subject and argument must hold the types the chosen branch expects, or the unchecked
        // casts throw ClassCastException.
        when (kind) {
            0 -> {
                val screenName = subject as String
                val onClick = argument as () -> Unit
                Analytics.event(screenName, "보드명 클릭", null)
                onClick()
            }
            else -> {
                val model = subject as MessageForwardViewModel
                val conversation = argument as Conversation
                val messageForwardUseCase = model.messageForwardUseCase
                val id = conversation.id
                val accountConversationId = AccountConversationId(model.accountId, id)
                val requestId = model.forwardItem.requestId
                val type = conversation.type
                // Kind 1 makes the callback call sendMessageToConvo on this view model with this
                // conversation.
                val onRetry = PostActionOrSendToConvo(model, conversation, 1)
                messageForwardUseCase.retryForwardToConvo(accountConversationId, requestId, type, onRetry)
            }
        }
    }
}
