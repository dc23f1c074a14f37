/*
 * Loads the newest messages of the view model's current conversation through the repository.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import timber.log.Timber

internal suspend fun MessageListViewModel.loadLatestMessages() {
    val id = convoId.value
    // A null, zero or negative id has nothing to fetch, so only the log line runs.
    if (id == null || id <= 0) {
        Timber.tag("Message-Load").d("latest messages loaded")
        return
    }
    val conversationType = getConversationType(id)

    messageRepository.loadLatestMessages(accountId, id, conversationType)
    Timber.tag("Message-Load").d("latest messages loaded")
}
