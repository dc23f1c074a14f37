/*
 * Waits 50 ms and then empties the keyword and drops focus, but only when keywordClear is set; it
 * then resets the flag, so later calls do nothing until it is set again.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.delay

internal suspend fun clearKeywordAfterDelay(
    keywordClear: MutableState<Boolean>,
    focusManager: FocusManager,
    keyword: MutableState<String>,
) {
    if (keywordClear.value) {
        // If the coroutine is cancelled during this wait, the flag stays set and the text is left
        // as it was.
        delay(50)
        keyword.value = ""
        focusManager.clearFocus()
        keywordClear.value = false
    }
}
