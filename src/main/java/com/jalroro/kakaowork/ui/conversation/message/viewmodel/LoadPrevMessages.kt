/*
 * Waits for the resolved conversation id, then asks the repository to load older messages for it
 * and its conversation type.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import timber.log.Timber

internal suspend fun MessageListViewModel.loadPrevMessages() {
    val id = actualConvoId.await()!!
    val conversationType = getConversationType(id)

    messageRepository.loadPrevMessages(accountId, id, conversationType)
    Timber.tag("Message-Load").e("previous messages loaded")
}
