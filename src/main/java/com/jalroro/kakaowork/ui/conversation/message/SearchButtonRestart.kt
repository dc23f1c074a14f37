/*
 * Replays a SearchButton call with the stored enabled flag and actions. Bit 0 of the stored
 * changed flags is set so the call recomposes instead of skipping.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class SearchButtonRestart(val isEnabled: Boolean, val actions: ConvoAppBarActions, val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int): Unit =
        SearchButton(isEnabled, actions, composer, updateChangedFlags(changed or 1))
}
