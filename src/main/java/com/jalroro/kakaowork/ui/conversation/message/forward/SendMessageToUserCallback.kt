/*
 * Wraps forwarding to one user as a no-argument function, so a retry can run it again.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.user.User

class SendMessageToUserCallback(
    private val model: MessageForwardViewModel,
    private val user: User
) : () -> Unit {
    override fun invoke() {
        model.sendMessageToUser(user)
    }
}
