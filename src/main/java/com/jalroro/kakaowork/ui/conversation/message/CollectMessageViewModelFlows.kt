/*
 * Merges the entries-with-indicator flow with the capture-mode flow. Each pair of their latest
 * values is handed to collectMessageEntries.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageEntry
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun ConversationActivity.collectMessageViewModelFlows(jumpIndex: (List<MessageEntry>, Long) -> Int) {
    // combine emits again whenever either source emits, so a capture-mode change reapplies the
    // current entries.
    messageViewModel.messageEntriesWithIndicator.combine(messageViewModel.isCaptureMode) { a, b -> a to b }.filterNotNull()
        .collectLatest {
            collectMessageEntries(jumpIndex, it)
        }
}
