/*
 * Holds one message push: unread badge counts, an optional per-conversation badge, a preview, and
 * message, conversation and sender ids.
 */
package com.jalroro.kakaowork.domain.model.fcm

import com.jalroro.kakaowork.domain.model.message.MessagePreview

data class FcmMessagePayload(
    val badge: Int,
    val conversationBadge: Int?,
    val isNotification: Boolean,
    val messagePreview: MessagePreview,
    val messageId: Long,
    val convoId: Long,
    val userId: Long,
    val userAvatarUrl: String?
): FcmPayload
