/*
 * Adds one lazy list item for each entry currently counted in the paging list. Each item is drawn
 * by a BoardSearchItemContent that shares the same paging list and click callback.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto

class BoardSearchItemsBuilder(
    private val filteredJoinableBoard: LazyPagingItems<BoardDto>,
    private val onClickBoard: (Long) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            filteredJoinableBoard.itemCount,
            itemContent = BoardSearchItemContent(
                filteredJoinableBoard,
                onClickBoard)
        )
    }
}
