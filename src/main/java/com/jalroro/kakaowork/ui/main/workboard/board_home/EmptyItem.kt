/*
 * Renders the empty-board placeholder as a lazy list item. It picks grid layout from
 * board.isSharedByGrid and sends clicks to the new-post action.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto

private class EmptyItem(
    private val board: BoardDetailDto,
    private val actions: BoardHomeActions,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        EmptyUi(
            isGrid = board.isSharedByGrid,
            onClick = actions.onClickNewPost,
        )
    }
}
