/*
 * Wraps SetE3Lv2SmsbCompleteScreen as a composable function value that can be run again with the
 * captured admin pair, message and event callback.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.Pair

class SmsbCompleteScreenLambda(
    private val adminInfo: Pair<String, String>,
    private val adminMessage: String,
    private val function: (SetE3LevelEvent) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Setting the low bit of the captured flags marks the call as forced, so Compose does not
        // skip it; the invoke force argument is ignored.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        SetE3Lv2SmsbCompleteScreen(adminInfo, adminMessage, function, composer, updateChangedFlags)
    }
}
