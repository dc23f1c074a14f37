/*
 * Stores the model, actions and changed flags of a BoardHomeScreen call so the call can run again
 * with a new Composer. Invoke ignores its Int argument, sets the lowest bit of the stored flags,
 * passes them through updateChangedFlags and calls BoardHomeScreen.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class BoardHomeScreenCall(
    private val model: BoardHomeViewModel,
    private val actions: BoardHomeActions,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, i: Int) {
        val changed = updateChangedFlags(this.changed or 1)
        val model = this.model
        BoardHomeScreen(model, actions, composer, changed)
    }
}
