/*
 * Renders the board's info section as one lazy list item through an invoke operator on
 * LazyItemScope.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto

private class BoardInfoItem(
    private val board: BoardDetailDto,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        BoardInfoSection(board)
    }
}
