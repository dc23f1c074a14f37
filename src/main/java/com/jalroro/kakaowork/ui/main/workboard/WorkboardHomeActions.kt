/*
 * Lists every user action the workboard home screen can report, grouped into notification, board
 * and post interactions. As a sealed interface, its set of cases is closed, so an exhaustive when
 * over it must handle each case. Data classes carry the item acted on, and the singleton objects
 * mark actions that need no payload.
 */
package com.jalroro.kakaowork.ui.main.workboard

import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

sealed interface WorkboardHomeActions {
    data class ClickNotification(val notification: NotificationDto) : WorkboardHomeActions
    data class ClickReadNotification(val notification: NotificationDto) : WorkboardHomeActions
    object ClickShowAllNotification : WorkboardHomeActions

    data class ClickBoard(val boardId: Long) : WorkboardHomeActions
    object ClickInvitation : WorkboardHomeActions
    object ClickBoardList : WorkboardHomeActions
    /**
     * Carries the current board list so the fixed-board setting can start from it.
     */
    data class OpenFixedBoardSetting(val boards: List<BoardDto>) : WorkboardHomeActions

    data class ClickPost(val post: PostDto) : WorkboardHomeActions
    data class ClickUserProfile(val userId: Long) : WorkboardHomeActions
    data class ClickReaction(val post: PostDto, val reaction: Reaction) : WorkboardHomeActions
    /**
     * Shares its payload with ClickReaction, so a handler can tell the two apart only by type.
     */
    data class LongClickReaction(val post: PostDto, val reaction: Reaction) : WorkboardHomeActions
    data class ClickDownload(val file: AttachmentDto) : WorkboardHomeActions
}
