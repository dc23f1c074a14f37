/*
 * Turns a tap at any Offset into a request for the opposite of state.value; the tap position is
 * ignored.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class KwSwitch2ToggleLambda(
    private val state: MutableState<Boolean>,
    private val onCheckedChange: (Boolean) -> Unit,
) : (Offset) -> Unit {
  override fun invoke(it: Offset) {
    // Nothing here writes state. For example, true sends false, and state changes only if the
    // callback updates it.
    onCheckedChange.invoke(!state.value)
  }
}
