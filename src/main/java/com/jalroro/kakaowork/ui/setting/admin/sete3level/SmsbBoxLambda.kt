/*
 * Composable function value that draws SmsbBox again with its captured title, value and
 * description, passing them in a different order from the constructor.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class SmsbBoxLambda(
    private val value: Long,
    private val title: String,
    private val changed: Int,
    private val description: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The low bit forces recomposition; the force argument is unused.
        SmsbBox(title, value, description, composer, updateChangedFlags(changed or 1))
    }
}
