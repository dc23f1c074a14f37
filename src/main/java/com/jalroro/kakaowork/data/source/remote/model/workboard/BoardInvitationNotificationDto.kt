/*
 * Carries one board invitation notification from JSON: the inviter (possibly null), the board, the
 * status, the recipient's user id and the creation time.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class BoardInvitationNotificationDto(
    @JsonProperty("inviter") val inviter: PostUserDto?,
    @JsonProperty("board") val board: PostBoardDto,
    @JsonProperty("status") val status: InvitationStatus,
    @JsonProperty("user_id") val userId: Long,
    @JsonProperty("created_at") val createdAt: Long
)
