/*
 * Forwards the view model's current item to one user and reports the outcome. On success it logs
 * the result and sets a toast text paired with the resulting conversation id. On failure it posts
 * an alert that carries a retry. Both the toast text and the alert text change when the target is
 * the signed-in account.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.internal.withLoading

class ForwardMessageSender(
    private val model: MessageForwardViewModel,
    private val conversationId: Long,
    private val user: User
) {
    suspend fun sendMessageToUser() {
        // runCatching turns any exception thrown by the loading-wrapped call into the failure
        // branch, so it does not escape this method.
        runCatching {
            withLoading {
                ForwardToUserCall(
                    model = model,
                    conversationId = conversationId,
                    user = user
                ).invoke()
            }
        }.onSuccess {
            model.logResult(model.forwardItem, it.id)
            // Matching the account id picks the "forward to me" wording, which leaves out the
            // user's name.
            val toastText = if (user.id == model.accountId.value) {
                model.context.getString(R.string.toast_message_forward_to_me)
            } else {
                model.context.getString(R.string.toast_message_forward_to_user, user.displayName)
            }
            model.successForward.value = Pair(toastText, it.convoId)
        }.onFailure {
            val alertText = if (user.id == model.accountId.value) {
                model.context.getString(R.string.toast_message_forward_to_me_fail)
            } else {
                model.context.getString(R.string.alert_message_forward_fail, user.displayName)
            }
            // The alert carries a retry action that sends to the same user again.
            model.showAlert.postValue(
                Pair(
                    alertText,
                    SendMessageToUserRetry(model, conversationId, user)
                )
            )
        }
    }
}
