/*
 * Holds one user's membership record in a work board as read from remote JSON by Jackson, with
 * each constructor field bound to its snake_case key through @JsonProperty.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only the board category, the invitation id and all six *_at timestamps are nullable, so only
 * those may arrive as null; the other ids, the sort type, both display booleans and the three Int
 * notification flags are non-null Kotlin types.
 */
data class MemberDto(
    @JsonProperty("space_id")
    val spaceId: Long,
    @JsonProperty("board_id")
    val boardId: Long,
    @JsonProperty("board_category_id")
    val boardCategoryId: Long?,
    @JsonProperty("user_id")
    val userId: Long,
    @JsonProperty("sort_type")
    val sortType: Int,
    @JsonProperty("has_feed_display")
    val hasFeedDisplay: Boolean,
    @JsonProperty("has_display_banner")
    val hasDisplayBanner: Boolean,
    @JsonProperty("inviter_id")
    val inviterId: Long,
    @JsonProperty("board_invitation_id")
    val boardInvitation_id: Long?,
    @JsonProperty("post_notification_flag")
    val post_notification_flag: Int,
    @JsonProperty("reply_notification_flag")
    val reply_notification_flag: Int,
    @JsonProperty("board_notification_flag")
    val board_notification_flag: Int,
    @JsonProperty("expelled_at")
    val expelled_at: Long?,
    @JsonProperty("accepted_at")
    val accepted_at: Long?,
    @JsonProperty("visited_at")
    val visited_at: Long?,
    @JsonProperty("created_at")
    val created_at: Long?,
    @JsonProperty("updated_at")
    val updated_at: Long?,
    @JsonProperty("deleted_at")
    val deleted_at: Long?,
)
