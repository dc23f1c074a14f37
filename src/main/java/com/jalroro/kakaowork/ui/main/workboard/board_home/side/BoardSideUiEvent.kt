/*
 * Defines the closed set of actions the board side panel sends to its handler callback, so a when
 * over BoardSideUiEvent can be exhaustive without an else branch.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home.side

import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto

sealed interface BoardSideUiEvent {

    /**
     * tabPosition is 0 when the sender gives no tab.
     */
    data class RecentContents(val tabPosition: Int = 0) : BoardSideUiEvent

    data class BoardUsers(val boardId: Long, val masterId: Long) : BoardSideUiEvent

    data class GridSpaces(val boardId: Long, val masterId: Long) : BoardSideUiEvent

    data class BoardSetting(val boardDetail: BoardDetailDto) : BoardSideUiEvent

    data class Leave(val boardTitle: String) : BoardSideUiEvent

    data class OpenDetail(val attachment: AttachmentDto) : BoardSideUiEvent
}
