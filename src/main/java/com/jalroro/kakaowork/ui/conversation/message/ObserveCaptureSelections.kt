/*
 * Enables capture sharing only while the selections hold at least one capture item; null
 * selections disable it.
 */
package com.jalroro.kakaowork.ui.conversation.message

import kotlinx.coroutines.flow.collectLatest

private suspend fun ConversationActivity.observeCaptureSelections() {
    messageViewModel
        .captureSelections
        .collectLatest {
            messageViewModel._isEnabledCaptureShare.value = !it?.captureItems.isNullOrEmpty()
        }
}
