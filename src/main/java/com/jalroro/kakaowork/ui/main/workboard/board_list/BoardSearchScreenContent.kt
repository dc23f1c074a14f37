/*
 * Holds a modifier, paging list, list state and click callback. When invoked as a composable, it
 * passes them in that order to the four-argument BoardSearchScreen overload.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto

class BoardSearchScreenContent(
    private val modifier: Modifier,
    private val items: LazyPagingItems<BoardDto>,
    private val state: LazyListState,
    private val onClickBoard: (Long) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BoardSearchScreen(modifier, items, state, onClickBoard)
    }
}
