/*
 * Renders one row of the joinable-board search list for an index. It reads the board from the
 * paging list and draws a full-width, padded BoardItem wired to onClickBoard.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.ui.main.workboard.components.BoardItem

class BoardSearchItemContent(
    private val filteredJoinableBoard: LazyPagingItems<BoardDto>,
    private val onClickBoard: (Long) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Reading a LazyPagingItems index returns null for a placeholder that is not loaded yet,
        // and it tells paging about the access, which can trigger loading.
        val board = filteredJoinableBoard[index]
        // A null entry draws nothing, so the row stays empty until its item arrives.
        board?.let { myBoard ->
            BoardItem(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 9.dp),
                board = myBoard,
                onClickBoard = onClickBoard
            )
        }
    }
}
