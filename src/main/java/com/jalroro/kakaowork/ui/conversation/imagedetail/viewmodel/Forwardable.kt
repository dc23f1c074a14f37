/*
 * Marks image-detail items that carry a non-null message and conversation id.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

interface Forwardable : ImageDetailItem {
    val messageId: Long
    val conversationId: Long
}
