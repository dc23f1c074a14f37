/*
 * Renders the board's notices as one lazy list item, followed by an 8dp spacer.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto
import com.jalroro.kakaowork.ui.main.workboard.components.Spacer8dp

private class NoticesItem(
    private val board: BoardDetailDto,
    private val actions: BoardHomeActions,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        with(board) {
            // Inside with(board), id is the board's id, so each click passes the board id together
            // with the tapped notice id.
            NoticesSection(
                notices = notices,
                onClickNoticeItem = { noticeId: Long ->
                    actions.onClickNotice(id, noticeId)
                },
            )
            Spacer8dp()
        }
    }
}
