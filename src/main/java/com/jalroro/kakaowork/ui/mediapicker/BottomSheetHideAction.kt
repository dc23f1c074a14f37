package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class BottomSheetHideAction(
    val sheetState: SheetState,
    val visibleState: MutableState<Boolean>,
    val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        val state = sheetState
        // The visible flag is cleared only after hide finishes, so the sheet animates out before
        // its content is removed.
        scope.launch { state.hide() }
            .invokeOnCompletion {
                // Also runs when the hide job is cancelled or fails; the content stays shown if
                // the sheet stayed open.
                if (!state.isVisible) visibleState.value = false
            }
    }
}
