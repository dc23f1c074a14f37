/*
 * Holds one workboard user as received from the remote API; each Jackson JsonProperty annotation
 * binds a snake_case JSON key to a Kotlin property.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Nullability follows the payload: id, spaceId, name, displayName, boardCount, feedSortType, both
 * feed flags and createdAt are non-null, while nickname, roleType, inviterId, permissionId,
 * expelledById, imageUrl and the remaining timestamps may be null; every timestamp is a raw Long.
 */
data class WorkboardUserDto(
    @JsonProperty("user_id") val id: Long,
    @JsonProperty("space_id") val spaceId: Long,
    @JsonProperty("name") val name: String,
    @JsonProperty("nickname") val nickname: String?,
    @JsonProperty("display_name") val displayName: String,
    @JsonProperty("role_type") val roleType: String?,
    @JsonProperty("board_count") val boardCount: Int,
    @JsonProperty("inviter_id") val inviterId: Long?,
    @JsonProperty("permission_id") val permissionId: Long?,
    @JsonProperty("expelled_by_id") val expelledById: Long?,
    @JsonProperty("feed_sort_type") val feedSortType: Int,
    @JsonProperty("enable_receive_feed") val enableReceiveFeed: Boolean,
    @JsonProperty("enable_event_stream") val enableEventStream: Boolean,
    @JsonProperty("image_url") val imageUrl: String?,
    @JsonProperty("signined_at") val signinedAt: Long?,
    @JsonProperty("verified_at") val verifiedAt: Long?,
    @JsonProperty("board_visited_at") val boardVisitedAt: Long?,
    @JsonProperty("notification_visited_at") val notificationVisitedAt: Long?,
    @JsonProperty("deactivated_at") val deactivatedAt: Long?,
    @JsonProperty("created_at") val createdAt: Long,
    @JsonProperty("updated_at") val updatedAt: Long?,
)
