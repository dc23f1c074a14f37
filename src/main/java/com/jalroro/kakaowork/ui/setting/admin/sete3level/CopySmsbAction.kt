/*
 * Sends a copy event carrying the first element of the recovery key pair, then hides the bottom
 * sheet in a launched coroutine. When that hide job ends, SheetCompletionCallback clears the open
 * flag if the sheet is no longer visible.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.Pair
import kotlin.Unit

@OptIn(ExperimentalMaterial3Api::class)
internal class CopySmsbAction(
    private val event: (SetE3LevelEvent) -> Unit,
    private val recoveryKey: Pair<String, Long>,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val bottomSheetOpenState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val event = SetE3LevelEvent.CopySmsb(recoveryKey.first)
        this.event(event)
        // The copy event is sent before hiding starts, so it does not wait for the sheet
        // animation.
        coroutineScope.launch {
            bottomSheetState.hide()
        }.invokeOnCompletion(SheetCompletionCallback(bottomSheetState, bottomSheetOpenState))
    }
}
