/*
 * Mirrors each newest watermark emission onto the message list foreground while collecting.
 */
package com.jalroro.kakaowork.ui.conversation.message

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ConversationActivity.setWatermarkOnConvo() =
    watermark.observeWatermarkAtConvo().collectLatest { binding.rv.foreground = it }
