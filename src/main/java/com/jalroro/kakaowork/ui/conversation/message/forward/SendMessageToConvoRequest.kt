/*
 * Forwards the view model's item from its source conversation to the given target conversation
 * through the repository and returns the resulting message. The source conversation id must be
 * non-null, or the !! throws.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.message.Message

class SendMessageToConvoRequest(
    private val conversation: Conversation,
    private val model: MessageForwardViewModel,
) {
    suspend fun send(): Message {
            return model.messageForwardUseCase.sendMessageRepository.forward(
                model.conversationId!!,
                model.accountId,
                conversation.id,
                conversation.type,
                model.forwardItem
            )
    }
}
