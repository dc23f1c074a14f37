/*
 * Serves as the completion handler for the sheet-hiding job that CopySmsbAction launches, and
 * shares that sheet state and open flag.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

// Marks the bottom sheet closed once hiding has finished
@OptIn(ExperimentalMaterial3Api::class)
internal class SheetCompletionCallback(
    private val bottomSheetState: SheetState,
    private val bottomSheetOpenState: MutableState<Boolean>
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // This runs whether the job finished, failed or was cancelled, and the cause is ignored.
        // The flag is cleared only when the sheet actually ended hidden, so an interrupted hide
        // leaves it marked open.
        if (!bottomSheetState.isVisible) {
            bottomSheetOpenState.value = false
        }
    }
}
