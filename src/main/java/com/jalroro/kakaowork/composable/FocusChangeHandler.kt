/*
 * Focus callback that first stores the new isFocused flag in focusedState, then passes the same
 * flag to onFocusChanged if one was given.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusChangeHandler(
    private val focusedState: MutableState<Boolean>,
    private val onFocusChanged: ((Boolean) -> Unit)?,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        focusedState.value = focusState.isFocused
        onFocusChanged?.let { it(focusState.isFocused) }
    }
}
