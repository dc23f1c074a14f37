/*
 * A Composer calls this to run ColorCheckButton again with the captured event, color and
 * selection. It ignores the incoming int and passes on changed with its lowest bit set, run
 * through updateChangedFlags.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ColorCheckButtonContent(
    private val event: ConvoProfileEditEvent,
    private val color: Int,
    private val selected: Boolean,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, p2: Int) {

        val updateChangedFlags = updateChangedFlags(changed or 1)

        ColorCheckButton(event, color, selected, composer, updateChangedFlags)
    }

}
