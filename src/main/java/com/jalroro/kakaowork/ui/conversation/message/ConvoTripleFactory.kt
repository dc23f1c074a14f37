/*
 * Bundles the color type, forwarding flag and capture mode in the order that
 * applyConversationColors destructures.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode

fun createConvoTriple(
    bgColorType: ConvoBgColorType,
    forwarding: Boolean,
    captureMode: CaptureMode
): Triple<ConvoBgColorType, Boolean, CaptureMode> =
    Triple(bgColorType, forwarding, captureMode)
