/*
 * Ties message-list collection to the activity's STARTED state and uses findJumpIndex as the jump
 * resolver.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collection is cancelled when the activity stops and restarts when it starts again.
 */
internal suspend fun ConversationActivity.observeMessageViewModel() = repeatOnLifecycle(Lifecycle.State.STARTED) {
    collectMessageViewModelFlows(::findJumpIndex)
}
