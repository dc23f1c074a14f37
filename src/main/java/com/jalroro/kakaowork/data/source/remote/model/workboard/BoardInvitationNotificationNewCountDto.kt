/*
 * Maps JSON giving the count of new invitations and the newest one's creation time, which may be
 * null.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class BoardInvitationNotificationNewCountDto(
    @JsonProperty("new_count") val newCount: Long,
    @JsonProperty("last_invitation_notification_created_at") val lastInvitationNotificationCreateAt: Long?
)
