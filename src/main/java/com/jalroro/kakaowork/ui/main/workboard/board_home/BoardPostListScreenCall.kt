/*
 * Stores every argument of a BoardPostListScreen call so the call can run again with a new
 * Composer: the toolbar state, the list state, the board dto, the actions, the paging items and
 * the caller's changed flags. Invoke ignores its Int argument, sets the lowest bit of the stored
 * flags and passes them through updateChangedFlags. It then forwards all arguments in the same
 * order.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.paging.compose.LazyPagingItems

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto

class BoardPostListScreenCall(
    private val state: ToolbarState,
    private val listState: LazyListState,
    private val dto: BoardDetailDto,
    private val actions: BoardHomeActions,
    private val items: LazyPagingItems<*>,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, i: Int) {
        val changed = updateChangedFlags(this.changed or 1)
        val state = this.state
        val listState = this.listState
        val dto = this.dto
        val actions = this.actions
        BoardPostListScreen(state, listState, dto, actions, items, composer, changed)
    }
}
