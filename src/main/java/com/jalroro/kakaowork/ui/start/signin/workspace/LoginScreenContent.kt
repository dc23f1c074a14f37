/*
 * Holds a LoginViewModel and event handler so LoginScreen can be emitted later, with onEvent
 * passed as onUiAction.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.runtime.Composable

internal class LoginScreenContent(
    private val model: LoginViewModel,
    private val onEvent: (LoginUiEvent) -> Unit,
) {
    @Composable
    operator fun invoke() =
        LoginScreen(
            viewModel = model,
            onUiAction = onEvent,
        )
}
