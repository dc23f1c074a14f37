/*
 * Handles the media picker's result by sending up to 30 items or alerting when there are more,
 * then resets the keyboard, picker and emoticon state.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel

suspend fun ConversationActivity.onMediaPickerResult(imageData: List<String>?) {
    // A null or empty result sends nothing but still reaches the reset below.
    if (!imageData.isNullOrEmpty()) {
        // At most 30 media items can be sent at once
        if (imageData.size <= 30L) {
            sendMedia(imageData)
        } else {
            MaterialAlertDialogBuilder(this).apply {
                setTitle(R.string.alert)
                setMessage(R.string.alert_msg_max_media)
                setOkButton {}
            }.show()
        }
    }

    // Runs on every path, including over-limit, for example 31 items.
    sendViewModel.setKeyboardMode(SendViewModel.KeyboardMode.Closed)
    mediaKeyboardViewController.clear()
    sendViewModel.setCurrentEmoticon(null)
}
