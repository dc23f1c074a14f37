/*
 * Replays a MenuButton call with the stored enabled flag and actions. Bit 0 of the stored changed
 * flags is set so the call recomposes.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class MenuButtonRestart(val isEnabled: Boolean, val actions: ConvoAppBarActions, val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int): Unit =
        MenuButton(isEnabled, actions, composer, updateChangedFlags(changed or 1))
}
