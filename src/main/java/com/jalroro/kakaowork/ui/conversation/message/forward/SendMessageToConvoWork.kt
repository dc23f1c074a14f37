/*
 * Forwards the item to one target conversation and reports the outcome through the view model's
 * live data. A frozen secret conversation is turned away with a warning that carries its type and
 * whether the space enables secret conversations. Otherwise the request runs under a loading
 * indicator. On success it logs the result and posts a toast text with the target id. On failure
 * it posts an alert text with a retry action that calls back into the view model.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.internal.getNormalTitle
import com.jalroro.kakaowork.internal.withLoading
import timber.log.Timber

class SendMessageToConvoWork(
    private val conversation: Conversation,
    private val model: MessageForwardViewModel,
) {
    suspend fun run() {
        // Titles of 20 characters or more pick the summary string variants below, and a null title
        // becomes empty.
        val conversationTitle = conversation.getNormalTitle(model.context).orEmpty()
        // Frozen secret conversation: show the warning instead of sending
        if (conversation.isSecret && conversation.status == ConversationStatus.FROZEN_SECURE) {
            model.showSecretWarningAlert.postValue(conversation.type to model.spaceRepository.getCurrentSpaceAppProperty(model.accountId).enableSecretConversation)
            return
        }
        runCatching {
            // A missing source conversation id throws here inside runCatching, so it ends in the
            // failure alert rather than a crash.
            requireNotNull(model.conversationId)
            withLoading { SendMessageToConvoRequest(conversation, model).send() }
        }.onSuccess {
            model.logResult(model.forwardItem, it.id)
            val toastMessage = if (conversation.type == ConversationType.ME) {
                model.context.getString(R.string.toast_message_forward_to_me)
            } else {
                if (conversationTitle.length >= 20) {
                    model.context.getString(
                        R.string.toast_message_forward_to_chat_summary,
                        conversationTitle
                    )
                } else {
                    model.context.getString(R.string.toast_message_forward_to_chat, conversationTitle)
                }
            }

            model.successForward.value = toastMessage to conversation.id
        }.onFailure {
            Timber.w(it)
            val t = if (conversation.type == ConversationType.ME) {
                model.context.getString(R.string.toast_message_forward_to_me_fail)
            } else if (conversationTitle.length >= 20) {
                model.context.getString(R.string.alert_message_forward_fail_summary, conversationTitle)
            } else {
                model.context.getString(R.string.alert_message_forward_fail, conversationTitle)
            }
            model.showAlert.postValue(t to { model.sendMessageToConvo(conversation) })
        }
    }
}
