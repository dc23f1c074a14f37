/*
 * Shows the capture description in the app bar only while capture mode is active, recomposing
 * whenever the view model's selections or mode change.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode

@Composable
private fun ConversationActivity.CaptureAppBarContent() {
    val captureInfo = messageViewModel
        .captureSelections
        .collectAsStateWithLifecycle()
    val isCaptureMode = messageViewModel
        .isCaptureMode
        .collectAsStateWithLifecycle()

    // Any mode other than STOP counts as active, so the description stays up in every non-stopped
    // capture mode.
    if (isCaptureMode.value != CaptureMode.STOP) {
        CaptureDescription(captureInfo.value)
    }
}
