/*
 * While the activity is started, shows the new-message indicator for each emitted message, passing
 * whether the last message is off screen.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ConversationActivity.observeNewMessages() = repeatOnLifecycle(Lifecycle.State.STARTED) {
    // collectLatest cancels handling of an older emission when a newer one arrives.
    messageViewModel.newMessageFlow.collectLatest {
        showNewMessageIndicator(it, !isLastMessageVisible())
    }
}
