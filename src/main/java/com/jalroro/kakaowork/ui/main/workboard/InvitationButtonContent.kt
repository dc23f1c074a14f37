/*
 * Callable that draws InvitationButton with the captured color and click handler inside the given
 * Composer.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class InvitationButtonContent(private val changed: Int,
                              private val color: Long,
                              private val onInvitationClick: () -> Unit) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // The flags come before color and composer, and changed always has its lowest bit set
        // before updateChangedFlags.
        InvitationButton(
            updateChangedFlags(changed or 1),
            color,
            composer,
            onInvitationClick
        )
    }
}
