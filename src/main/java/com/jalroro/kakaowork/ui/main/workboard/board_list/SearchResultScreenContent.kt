/*
 * Stores a board list, a list state and a click callback, and shows them through
 * SearchResultScreen each time it is invoked as a composable.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto

class SearchResultScreenContent(
    private val list: List<BoardDto>,
    private val state: LazyListState,
    private val onClick: (Long) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SearchResultScreen(list, state, onClick)
    }
}
