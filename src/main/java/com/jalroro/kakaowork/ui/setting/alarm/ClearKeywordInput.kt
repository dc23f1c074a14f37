/*
 * Empties the keyword text and removes focus at once, with no flag or wait.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal fun clearKeywordInput(
    focusManager: FocusManager,
    keyword: MutableState<String>,
) {
    keyword.value = ""
    focusManager.clearFocus()
}
