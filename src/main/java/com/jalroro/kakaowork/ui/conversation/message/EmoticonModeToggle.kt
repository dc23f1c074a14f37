/*
 * Switches between emoticon and normal keyboard modes on each press, then always reports the
 * emoticon click.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel

class EmoticonModeToggle(
    @JvmField val emoticonModeActive: Boolean,
    @JvmField val actions: ConvoInputActions,
) : Function0<Unit> {

    override fun invoke() {
        if (emoticonModeActive) {
            actions.onKeyboardModeChange.invoke(SendViewModel.KeyboardMode.Normal)
        } else {
            actions.onKeyboardModeChange.invoke(SendViewModel.KeyboardMode.Emoticon)
        }
        // onClickEmoticon runs after the mode change, whichever way it went.
        actions.onClickEmoticon.invoke()
    }
}
