/*
 * Recompose callback that runs SectionHeader again for the captured title, with the Composer taken
 * from its first argument.
 */
package com.jalroro.kakaowork.ui.main.bot

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

class SectionHeaderComposable(
    private val title: String,
    private val changed: Int
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        BotListScreenKt.SectionHeader(RecomposeScopeImplKt.updateChangedFlags(changed or 1), p1 as Composer, title)
    }
}
