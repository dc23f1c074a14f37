/*
 * Turns each non-null capture message id into a selection range by finding that message's holder
 * in the adapter's current list.
 */
package com.jalroro.kakaowork.ui.conversation.message

import kotlinx.coroutines.flow.collectLatest
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun ConversationActivity.observeCaptureMessageId() {
    // If no MessageHolder in the current list has that id, first throws NoSuchElementException and
    // ends the collection.
    messageViewModel
        .captureMessageId
        .filterNotNull()
        .collectLatest { messageCursor ->
            adapter.currentList
                .filterIsInstance<MessageHolder>()
                .first { it.message.id == messageCursor }
                .let { messageViewModel.captureHelper.indexRange(it) }
        }
}
