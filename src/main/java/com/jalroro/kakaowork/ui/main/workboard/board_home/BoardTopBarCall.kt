/*
 * Stores the arguments of a BoardTopBar call so the call can run again with a new Composer: the
 * list state, the toolbar state, the board dto, the flag, the actions and the changed flags.
 * Invoke ignores its Int argument, sets the lowest flag bit, runs the flags through
 * updateChangedFlags and forwards everything unchanged.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto

class BoardTopBarCall(
    private val state: LazyListState,
    private val toolbarState: ToolbarState,
    private val dto: BoardDetailDto,
    private val flag: Boolean,
    private val actions: BoardHomeActions,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, i: Int) {
        val changed = updateChangedFlags(this.changed or 1)
        val state = this.state
        val dto = this.dto
        BoardTopBar(state, toolbarState, dto, flag, actions, composer, changed)
    }
}
