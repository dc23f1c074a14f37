/*
 * Wraps one call to activity.TextFieldWithDelete as a (Composer, Int) -> Unit. It holds every
 * argument of that call, so the same text field can be composed again later with whichever
 * composer it is given.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager

private class KeywordAlarmTextFieldLambda(
    private val activity: KeywordAlarmActivity,
    private val modifier: Modifier,
    private val keyword: String,
    private val placeholder: String,
    private val focusManager: FocusManager,
    private val isEnabled: Boolean,
    private val isSingleLine: Boolean,
    private val onValueChange: (String) -> Unit,
    private val showClear: Boolean,
    private val isPassword: Boolean,
    private val keepFocus: Boolean,
    private val isLoading: Boolean,
    private val onClear: (() -> Unit)?,
    private val onSubmit: (() -> Unit)?,
    private val flags: Int,
    private val flags1: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The changed argument is ignored and the stored flags are passed on instead. The first goes
     * through updateChangedFlags with its lowest bit forced on by "or 1", the second goes through
     * updateChangedFlags as it is, and defaultFlags is passed unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) {
        activity.TextFieldWithDelete(
            modifier,
            keyword,
            placeholder,
            focusManager,
            isEnabled,
            isSingleLine,
            onValueChange,
            showClear,
            isPassword,
            keepFocus,
            isLoading,
            onClear,
            onSubmit,
            composer,
            updateChangedFlags(flags or 1),
            updateChangedFlags(flags1),
            defaultFlags,
        )
    }
}
