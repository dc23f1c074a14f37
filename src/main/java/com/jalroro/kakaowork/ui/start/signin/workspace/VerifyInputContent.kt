/*
 * Stores the arguments for VerifyInput and emits it when invoked as a composable; enabled is
 * passed as isBottomSheetVisible, isError keeps its name, and onEvent becomes event.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

internal class VerifyInputContent(
    private val modifier: Modifier,
    private val value: TextFieldValue,
    private val enabled: Boolean,
    private val isError: Boolean,
    private val onEvent: (LoginUiEvent) -> Unit,
) {
    @Composable
    operator fun invoke() =
        VerifyInput(
            modifier = modifier,
            textFieldValue = value,
            isBottomSheetVisible = enabled,
            isError = isError,
            event = onEvent,
        )
}
