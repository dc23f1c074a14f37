/*
 * Stores the actions, paging items, board dto, flag and changed flags of a BoardHomeScreen call so
 * it can run again with a new Composer. Invoke ignores its Int argument, sets the lowest bit of
 * the stored flags and passes them through updateChangedFlags. It then calls the BoardHomeScreen
 * overload that takes items rather than the one that takes a model.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.paging.compose.LazyPagingItems

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto

class BoardHomeScreenItemsCall(
    private val actions: BoardHomeActions,
    private val items: LazyPagingItems<*>,
    private val dto: BoardDetailDto,
    private val flag: Boolean,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, i: Int) {
        val changed = updateChangedFlags(this.changed or 1)
        val items = this.items
        BoardHomeScreen(actions, items, dto, flag, composer, changed)
    }
}
