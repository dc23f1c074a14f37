/*
 * Suspends inside a pointer input block and clears focus through the given FocusManager on every
 * tap, until that block is cancelled.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectClearFocusTap(
    focusManager: FocusManager
) = detectTapGestures(
    onTap = { focusManager.clearFocus() }
)
