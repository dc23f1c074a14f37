/*
 * Stores a flag, a click callback and changed flags so EmptyUi can run again with a new Composer.
 * Invoke ignores its Int argument and sets the lowest flag bit through updateChangedFlags.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class EmptyUiCall(
    private val flag: Boolean,
    private val onClick: Function0<Unit?>,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, i: Int) {
        val changed = updateChangedFlags(this.changed or 1)
        val onClick = this.onClick
        EmptyUi(flag, onClick, composer, changed)
    }
}
