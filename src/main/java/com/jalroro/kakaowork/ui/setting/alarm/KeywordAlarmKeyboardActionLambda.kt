/*
 * Handles a keyboard action by running onDone if it is present and then always clearing focus; the
 * action scope is not used.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

private class KeywordAlarmKeyboardActionLambda(
    private val onDone: (() -> Unit)?,
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        onDone?.invoke()
        focusManager.clearFocus()
    }
}
