/*
 * Holds a push message payload that Jackson decodes by mapping snake_case JSON keys onto Kotlin
 * properties. It includes a nested message preview, and its body derives a few extra values once,
 * at construction.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

data class FcmMessagePayloadDto(
    @JsonProperty("badge") val badge: Int,
    @JsonProperty("conversation_badge") val conversationBadge: Int,
    @JsonProperty("is_notification") val isNotification: Boolean,
    @JsonProperty("message_preview") val messagePreviewDto: MessagePreviewDto,
    @JsonProperty("message_id") val messageId: Long,
    @JsonProperty("conversation_id") val convoId: Long,
    @JsonProperty("user_id") val userId: Long,
    @JsonProperty("privacy_scope") val privacyScope: String,
    @JsonProperty("space_id") val spaceId: Long,
    @JsonProperty("nickname") val nickName: String?,
    @JsonProperty("zone") val zone: String,
    @JsonProperty("receive_user_id") val receiveUserId: Long,
    @JsonProperty("is_hidden") val isHidden: Boolean,
) {
    val messagePreview = messagePreviewDto
    val userAvatarUrl = messagePreviewDto.userAvatarUrl
    /**
     * Built from receiveUserId, the receiving user, not from userId. Like the other body
     * properties, it is not part of equals, hashCode or copy.
     */
    val accountId = AccountId(receiveUserId)
}
