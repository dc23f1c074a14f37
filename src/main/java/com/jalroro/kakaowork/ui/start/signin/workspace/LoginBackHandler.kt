/*
 * Handles back on the login screen: a visible sheet is hidden in a coroutine on scope, with focus
 * cleared after that job ends; otherwise it sends LoginUiEvent.Back.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class LoginBackHandler(
    private val state: SheetState,
    private val scope: CoroutineScope,
    private val onEvent: (LoginUiEvent) -> Unit,
    private val focusManager: FocusManager,
) : Function0<Unit> {
    override fun invoke() {
        // One press only closes the sheet, and onEvent is not called; Back is sent only on a later
        // press, once isVisible is false.
        if (state.isVisible) {
            scope
                .launch {
                    // Focus clearing waits until this hide job finishes (see ClearFocusWhenSheetHidden).
                    state.hide()
                }.invokeOnCompletion(ClearFocusWhenSheetHidden(state, focusManager))
        } else {
            onEvent(LoginUiEvent.Back)
        }
    }
}
