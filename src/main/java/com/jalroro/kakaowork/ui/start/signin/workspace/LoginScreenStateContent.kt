/*
 * Emits LoginScreen later from an explicit UiState, with no view model; enabled reaches it as
 * isSheetShown.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.runtime.Composable

internal class LoginScreenStateContent(
    private val onEvent: (LoginUiEvent) -> Unit,
    private val state: LoginViewModel.UiState,
    private val enabled: Boolean,
) {
    @Composable
    operator fun invoke() =
        LoginScreen(
            onUiAction = onEvent,
            uiState = state,
            isSheetShown = enabled,
        )
}
