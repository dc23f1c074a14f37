/*
 * Runs as a job completion handler: it ignores the completion cause and clears focus only if the
 * sheet is no longer visible when the job ends.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.ui.focus.FocusManager

@OptIn(ExperimentalMaterial3Api::class)
internal class ClearFocusWhenSheetHidden(
    private val state: SheetState,
    private val focusManager: FocusManager,
) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        if (!state.isVisible) {
            focusManager.clearFocus()
        }
    }
}
