package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composable

class EmoticonPreviewContent(private val activity: ConversationActivity) {
    @Composable
    operator fun invoke() {
        // The trailing callback opens the emoticon picker on the activity.
        EmoticonPreview(
            activity.sendViewModel,
            activity.keyboardDetectorManager
        ) { activity.showEmoticonPicker() }
    }
}
