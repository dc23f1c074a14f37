/*
 * Hides a bottom sheet in a coroutine on scope, and once that job ends it clears the shared
 * visible flag so callers stop showing the sheet.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/* synthetic class */
@OptIn(ExperimentalMaterial3Api::class)
class E3V2GuideSheetExpandAction(
    val sheetState: SheetState,
    val visible: MutableState<Boolean>,
    val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        val sheetState = sheetState
        scope.launch { sheetState.hide() }
            .invokeOnCompletion {
                // The completion handler runs whether hide finished or was cancelled, so the flag
                // is cleared only if the sheet really ended up hidden.
                if (!sheetState.isVisible) {
                    visible.value = false
                }
            }
    }
}
