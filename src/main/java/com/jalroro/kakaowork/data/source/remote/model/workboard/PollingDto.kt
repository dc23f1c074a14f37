/*
 * Holds one polling response that Jackson maps from snake_case keys: the unread notification
 * count, the unread board-invitation count and the feed-update badge, each in its own nested DTO.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class PollingDto(
    // 노티피케이션 미확인 개수
    @JsonProperty("notification_new_count") val notificationNewCount: NotificationNewCountDto,
    // 보드 초대 노티피케이션 미확인 개수
    @JsonProperty("invitation_notification_new_count") val invitationNotificationNewCount: BoardInvitationNotificationNewCountDto,
    // 피드 업데이트 뱃지
    @JsonProperty("feed_updated_badge") val feedUpdatedBadge: FeedUpdatedBadgeDto
){
    companion object {
        /**
         * One shared instance with both counts at zero, the badge false and the second arguments
         * null.
         */
        val DEFAULT = PollingDto(
            notificationNewCount = NotificationNewCountDto(0),
            invitationNotificationNewCount = BoardInvitationNotificationNewCountDto(0, null),
            feedUpdatedBadge = FeedUpdatedBadgeDto(false, null)
        )
    }
}
