/*
 * Read record for a notification, keyed by notification id and type, with nullable post and parent
 * post ids.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Built from Kotlin code without relatedNotificationIds, the list starts empty.
 */
data class NotificationReadDto(
    @JsonProperty("notification_id")
    val notificationId: Long,
    @JsonProperty("type")
    val type: NotificationType,
    @JsonProperty("post_id")
    val postId: Long?,
    @JsonProperty("post_parent_id")
    val postParentId: Long?,
    @JsonProperty("related_notification_ids")
    val relatedNotificationIds: List<Long> = emptyList(),
)
