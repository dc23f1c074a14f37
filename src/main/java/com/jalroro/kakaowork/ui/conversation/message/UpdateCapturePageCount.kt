/*
 * Recomputes how many capture pages the list's range between startMinIndex and endMaxIndex needs
 * and stores that count in the message view model.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.internal.ImageUtils
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageEntry

fun ConversationActivity.updateCapturePageCount(
    startMinIndex: Int,
    endMaxIndex: Int,
    captureMessageEntry: List<MessageEntry>
) {
    messageViewModel._capturePageCount.value =
        ImageUtils.getCapturePageCount(
            binding.rv, startMinIndex, endMaxIndex, adapter.captureHolderMap,
            captureMessageEntry
        )
}
