/*
 * Switches between plus and normal keyboard modes on each press, then always reports the plus
 * click.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel

class PlusModeToggle(
    @JvmField val plusModeActive: Boolean,
    @JvmField val actions: ConvoInputActions,
) : Function0<Unit> {

    override fun invoke() {
        if (plusModeActive) {
            actions.onKeyboardModeChange.invoke(SendViewModel.KeyboardMode.Normal)
        } else {
            actions.onKeyboardModeChange.invoke(SendViewModel.KeyboardMode.Plus)
        }
        // The mode change is requested before onClickPlus runs, on either path.
        actions.onClickPlus.invoke()
    }
}
