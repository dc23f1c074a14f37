/*
 * Runs as the completion handler of the sheet-hide job. It ignores the cause and clears the
 * description guide flag only when the sheet is no longer visible, so a hide that stopped with the
 * sheet still showing leaves the flag set.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
class SheetHideLambda(private val sheetState: SheetState, private val descriptionGuideVisible: MutableState<Boolean>) :
    Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        if (!(sheetState.isVisible)) {
            descriptionGuideVisible.value = false
        }
    }
}
