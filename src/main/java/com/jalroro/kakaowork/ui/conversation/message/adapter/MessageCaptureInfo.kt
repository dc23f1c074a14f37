/*
 * Holds a set of captured indexes with an optional minimum and maximum index.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter

data class MessageCaptureInfo(
    val captureItems: Set<Int>,
    val minIndex: Int?,
    val maxIndex: Int?,
)
