/*
 * Wraps one forward request: invoking it passes the view model's account id, its forward item and
 * the target user's id to the forward use case.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.user.User

class ForwardToUserCall(
    private val model: MessageForwardViewModel,
    private val conversationId: Long,
    private val user: User
) {
    suspend operator fun invoke() = model.messageForwardUseCase.forwardToUser(
        messageId = conversationId,
        id = model.accountId,
        userId = user.id,
        item = model.forwardItem
    )
}
