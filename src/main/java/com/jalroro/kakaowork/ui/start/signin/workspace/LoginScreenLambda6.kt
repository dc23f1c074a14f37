package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

internal class LoginScreenLambda6(
    private val uiState: LoginViewModel.UiState,
    private val enabled: Boolean,
    private val onEvent: (LoginUiEvent) -> Unit,
    private val state: State<Boolean>,
) : Function1<LazyListScope, Unit> {
    /**
     * Always adds exactly two items, in order: LoginScreenLazyItem1 with the state and flags, then
     * LoginScreenLazyItem2 with only the event handler.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            LoginScreenLazyItem1(
                uiState = uiState,
                enabled = enabled,
                onEvent = onEvent,
                state = state
            )
        }
        scope.item {
            LoginScreenLazyItem2(onEvent = onEvent)
        }
    }
}
