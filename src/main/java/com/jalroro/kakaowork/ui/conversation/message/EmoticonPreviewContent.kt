package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composable

class EmoticonPreviewContent(private val activity: ConversationActivity) {
    @Composable
    operator fun invoke() {
        // The trailing callback, the preview's close button, drops the picked emoticon.
        EmoticonPreview(
            activity.sendViewModel,
            activity.keyboardDetectorManager
        ) { activity.sendViewModel.setCurrentEmoticon(null) }
    }
}
