/*
 * Toggles a sheet: a visible one is hidden in a launched coroutine, with the flag cleared on
 * completion; otherwise only the visibility flag is set true.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetToggleAction(
    private val sheetState: SheetState,
    private val visibleState: MutableState<Boolean>,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        val isVisible = sheetState.isVisible
        if (isVisible) {
            // Launch returns at once, so the flag changes only after the hide job ends, not here.
            scope.launch { hideSheet(sheetState) }.invokeOnCompletion(
                SheetHideCompletion(sheetState, visibleState)
            )
        } else visibleState.value = true
    }
}
