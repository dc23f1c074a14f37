/*
 * Wraps E3BottomSheet as a composable function value that can be run again with the captured
 * dismiss and confirm callbacks.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class E3BottomSheetLambda(private val onDismiss: () -> Unit, private val onConfirm: () -> Unit, private val changed: Int) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The low bit forces recomposition of the sheet; the invoke force argument is unused.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        E3BottomSheet(onDismiss, onConfirm, composer, updateChangedFlags)
    }
}
