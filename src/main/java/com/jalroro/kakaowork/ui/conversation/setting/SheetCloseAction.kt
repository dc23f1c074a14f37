/*
 * Closes a bottom sheet as a no-argument action. A coroutine in the given scope runs the hide, and
 * SheetHideOnClose is registered to run when that coroutine ends, given the same sheet state and
 * visibility state.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class SheetCloseAction(
    val sheetState: SheetState,
    val visibleState: MutableState<Boolean>,
    val coroutineScope: CoroutineScope
) : Function0<Unit> {

    override fun invoke() {
        val state = this.sheetState
        // Hides the sheet, then updates the visibility state once the coroutine completes.
        this.coroutineScope.launch {
            // invokeOnCompletion fires on a normal end, a failure or a cancellation, so the
            // handler runs even if hide is interrupted.
            state.hide()
        }.invokeOnCompletion(SheetHideOnClose(state, this.visibleState))
    }
}
