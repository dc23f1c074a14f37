/*
 * Stores the arguments of a CollapsingToolBar call so the call can run again with a new Composer:
 * the board dto, the flag, the actions, the toolbar height and offset, and a Float callback.
 * Invoke ignores its Int argument, sets the lowest bit of the stored flags and passes them through
 * updateChangedFlags before forwarding them.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto

class CollapsingToolBarCall(
    private val dto: BoardDetailDto,
    private val flag: Boolean,
    private val actions: BoardHomeActions,
    private val toolbarHeight: Float,
    private val toolbarOffset: Float,
    private val function: Function1<Float, Unit?>,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, i: Int) {
        val changed = updateChangedFlags(this.changed or 1)
        val dto = this.dto
        CollapsingToolBar(dto, flag, actions, toolbarHeight, toolbarOffset, function, composer, changed)
    }
}
