/*
 * Bundles capture callbacks: a capture-mode flow, a per-entry selection flow paired with an Int,
 * and a per-entry range action.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter

import kotlinx.coroutines.flow.StateFlow

data class MessageCaptureHelper(
    val isCaptureMode: () -> StateFlow<CaptureMode>,
    val getSelections: (item: MessageEntry) -> Pair<StateFlow<MessageCaptureInfo?>, Int>,
    val indexRange: (item: MessageEntry) -> Unit
)
