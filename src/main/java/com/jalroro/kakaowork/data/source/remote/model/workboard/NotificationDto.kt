/*
 * Jackson-mapped notification record, where each property binds to the snake_case JSON key in its
 * annotation and nullable properties may hold null. The JSON key "space" fills leftSpace.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class NotificationDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("type") val type: NotificationType,
    @JsonProperty("space_id") val spaceId: Long,
    @JsonProperty("sender_count") val senderCount: Int,
    @JsonProperty("receiver_id") val receiverId: Long?,
    @JsonProperty("created_at") val createdAt: Long,
    @JsonProperty("reaction") val reaction: String?,
    @JsonProperty("board") val board: PostBoardDto,
    @JsonProperty("post") val post: NotificationPostDto?,
    @JsonProperty("sender") val sender: PostUserDto?,
    @JsonProperty("read") val read: Boolean,
    @JsonProperty("space") val leftSpace: SimpleSpaceDto?,
) {
    /**
     * True only when this notification's type is contained in NotificationType.DEFAULT_PROFILE.
     */
    fun useDefaultProfile() = NotificationType.DEFAULT_PROFILE.contains(type)
}
