/*
 * Wraps a screen event handler so that focus is cleared without forcing before each event is
 * forwarded to the wrapped handler.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.ui.focus.FocusManager

class ClearFocusThen(
    private val focusManager: FocusManager,
    private val onEvent: (BoardManageEvent) -> Unit
) : (BoardManageEvent) -> Unit {
    override fun invoke(event: BoardManageEvent) {
        focusManager.clearFocus(force = false)
        onEvent(event)
    }
}
