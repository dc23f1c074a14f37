/*
 * Applies one emission of message entries to the list adapter. When capture mode is START, it also
 * snapshots the entries for capture. It resubmits the list only when there is something to show or
 * scroll to.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageEntry
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel.Indicator
import timber.log.Timber

internal fun ConversationActivity.collectMessageEntries(
    jumpIndex: (List<MessageEntry>, Long) -> Int,
    value: Pair<Pair<List<MessageEntry>, Indicator>?, CaptureMode>
) {
    // A null payload is treated as an empty list with a Bottom indicator.
    val (messageEntries, indicator) = value.first ?: Pair(emptyList(), Indicator.Bottom)
    if (value.second == CaptureMode.START) {
        messageViewModel.captureMessageEntry.clear()
        messageViewModel.captureMessageEntry.addAll(messageEntries)
        // Only the first START emission sets the capture anchor; later ones keep it until
        // something else clears it.
        if (messageViewModel.startCaptureItem == null) {
            messageViewModel.startCaptureItem = messageEntries.firstOrNull()
        }
    }

    Timber.d("messageSize and indicator : ${messageEntries.size} / ${indicator::class.java.simpleName}")
    // For example, an unchanged list with Indicator.NotSet is skipped, while an unchanged list
    // with Bottom is resubmitted so the scroller still runs.
    if ((messageEntries != adapter.currentList) || (indicator != Indicator.NotSet)) {
        adapter.submitList(messageEntries, IndicatorScroller(this, indicator, jumpIndex, messageEntries))
    }
}
