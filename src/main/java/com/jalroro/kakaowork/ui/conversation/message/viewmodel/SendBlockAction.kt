/*
 * Sends a named block action, with an optional value, for one message in a conversation through
 * the repository's sendAction under the view model's account.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

class SendBlockAction(
    private val viewModel: MessageListViewModel,
    private val convoId: Long,
    private val messageId: Long,
    private val actionName: String,
    private val actionValue: String?,
) {

    suspend operator fun invoke() {
        viewModel.messageRepository.sendAction(
            viewModel.accountId,
            convoId,
            messageId,
            actionName,
            actionValue,
        )
    }
}

/**
 * Builds the action and invokes it at once, so callers need no instance.
 */
suspend fun MessageListViewModel.sendBlockAction(convoId: Long, messageId: Long, actionName: String, actionValue: String?) =
    SendBlockAction(this, convoId, messageId, actionName, actionValue)()
