/*
 * Replays a DeselectButton call with its stored enabled flag, visible flag and actions. Bit 0 of
 * the changed flags is set to force recomposition.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class DeselectButtonRestart
    (val isEnabled: Boolean, val isVisible: Boolean,
     val actions: ConvoAppBarActions, val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int): Unit =
        DeselectButton(isEnabled, isVisible, actions, composer, updateChangedFlags(changed or 1))
}
