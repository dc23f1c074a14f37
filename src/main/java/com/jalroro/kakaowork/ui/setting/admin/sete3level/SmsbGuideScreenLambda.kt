/*
 * Wraps SetE3Lv2SmsbGuideScreen as a composable function value; in this call the flags come first
 * and isSmsb comes last.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class SmsbGuideScreenLambda(private val changed: Int, private val function: (SetE3LevelEvent) -> Unit, private val isSmsb: Boolean) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The low bit forces recomposition; force is unused.
        SetE3Lv2SmsbGuideScreen(updateChangedFlags(changed or 1), composer, function, isSmsb)
    }
}
