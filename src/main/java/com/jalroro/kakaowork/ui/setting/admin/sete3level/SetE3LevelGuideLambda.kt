/*
 * Wraps SetE3Lv2GuideScreen as a composable function value, so the runtime can run it again with
 * the captured event callback.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class SetE3LevelGuideLambda(private val changed: Int, private val function: (SetE3LevelEvent) -> Unit) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The low bit forces recomposition; the invoke force argument is ignored.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        SetE3Lv2GuideScreen(function, composer, updateChangedFlags)
    }
}
