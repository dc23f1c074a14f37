/*
 * Defines the two actions a user can take on an invitation, each carrying the notification it
 * applies to.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_invitation

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardInvitationNotificationDto

sealed interface BoardInvitationEvent {
    class Accept(val invitation: BoardInvitationNotificationDto) : BoardInvitationEvent
    class Reject(val invitation: BoardInvitationNotificationDto) : BoardInvitationEvent
}
