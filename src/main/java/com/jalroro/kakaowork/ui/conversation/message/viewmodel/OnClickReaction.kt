/*
 * Sends a reaction tap to the message repository, for the current account. The remove flag decides
 * whether the reaction is added or taken away.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

internal suspend fun MessageListViewModel.onClickReaction(conversationId: Long, messageId: Long, conversationType: ConversationType, reaction: String, remove: Boolean) {
    val model = this
    model.messageRepository.updateReaction(model.accountId, conversationId, messageId, conversationType, reaction, remove)
}
