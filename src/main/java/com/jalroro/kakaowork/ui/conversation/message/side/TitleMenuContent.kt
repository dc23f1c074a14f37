/*
 * Replays a TitleMenu call with a new Composer, using the captured title and click callback.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class TitleMenuContent : Function2<Composer, Int, Unit> {

    val title: String

    val onClick: Function0<Unit>

    val changedFlags: Int

    constructor(title: String, onClick: Function0<Unit>, changedFlags: Int) {
        this.title = title
        this.onClick = onClick
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: Composer, force: Int) {
        // Bit 0 forces recomposition, and updateChangedFlags adjusts the remaining change bits
        // before TitleMenu runs.
        val updatedFlags = updateChangedFlags(this.changedFlags or 1)
        TitleMenu(this.title, this.onClick, composer, updatedFlags)
    }
}
