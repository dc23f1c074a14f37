/*
 * Waits for the resolved conversation id, then loads the messages that follow the bound
 * conversation's last message id.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import timber.log.Timber

internal suspend fun MessageListViewModel.loadNextMessages() {
    val id = actualConvoId.await()!!
    val conversationType = getConversationType(id)

    // 지금은 conversation 이 있을 경우에만 호출함
    if (isConversationBound) {
        messageRepository.loadNextMessages(
            id,
            conversation.lastMessageId, accountId, conversationType,
        )
    }

    Timber.tag("Message-Load").d("next messages loaded")
}
