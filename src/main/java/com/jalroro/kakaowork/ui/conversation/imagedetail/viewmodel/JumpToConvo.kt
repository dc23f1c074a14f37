/*
 * Exposes the conversation and message ids that an item belongs to.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

interface JumpToConvo : ImageDetailItem {
    val conversationId: Long
    val messageId: Long
}
