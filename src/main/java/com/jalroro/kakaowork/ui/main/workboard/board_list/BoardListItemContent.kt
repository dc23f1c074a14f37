/*
 * Draws one board row in a lazy list. An instance serves as the item content lambda: it takes the
 * row position, looks up that board in the list it holds, and draws it full width with fixed
 * padding, passing the click callback on to BoardItem.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.ui.main.workboard.components.BoardItem

class BoardListItemContent(private val items: List<BoardDto>, private val onClickBoard: (Long) -> Unit) :
    @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, position: Int) {
        // position must lie within items; an out-of-range index throws IndexOutOfBoundsException
        // instead of skipping the row.
        val boardItem = items[position]
        BoardItem(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 9.dp),
            boardItem,
            false,
            onClickBoard
        )
    }
}
