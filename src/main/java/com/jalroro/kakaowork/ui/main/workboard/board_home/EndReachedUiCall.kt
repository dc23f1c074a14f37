/*
 * Lets EndReachedUi run again with a new Composer. Invoke ignores its Int argument and passes the
 * stored flags with the lowest bit set through updateChangedFlags.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class EndReachedUiCall(private val changed: Int) : Function2<Composer?, Int, Unit>{

    override fun invoke(composer: Composer?, i: Int) {
        EndReachedUi(composer, updateChangedFlags(changed or 1))
    }
}
