/*
 * Stores the arguments for LoginTextField and emits it when invoked as a composable; text edits
 * become LoginUiEvent.OnChangeInput events, onDone runs onClick, and enabled is passed as
 * hasError.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

internal class LoginTextFieldComposable(
    private val modifier: Modifier,
    private val value: TextFieldValue,
    private val onEvent: (LoginUiEvent) -> Unit,
    private val onClick: () -> Unit,
    private val interactionSource: MutableInteractionSource,
    private val focusRequester: FocusRequester,
    private val enabled: Boolean,
    private val onClear: () -> Unit,
) {
    /**
     * Each new TextFieldValue is passed on unchanged, selection included; no trimming or filtering
     * happens here.
     */
    @Composable
    operator fun invoke() =
        LoginTextField(
            modifier = modifier,
            textFieldValue = value,
            onValueChange = { onEvent(LoginUiEvent.OnChangeInput(it)) },
            onDone = onClick,
            interactionSource = interactionSource,
            focusRequester = focusRequester,
            hasError = enabled,
            onClear = onClear,
        )
}
