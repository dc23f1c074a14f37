package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

internal class LoginScreenItems(
    private val uiState: LoginViewModel.UiState,
    private val enabled: Boolean,
    private val onEvent: (LoginUiEvent) -> Unit,
    private val state: State<Boolean>,
) : Function1<LazyListScope, Unit> {
    /**
     * Always adds exactly two items, in order: LoginScreenTopItem with the state and flags, then
     * LoginScreenHelpItem with only the event handler.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            LoginScreenTopItem(uiState, enabled, onEvent, state).invoke(this)
        }
        scope.item {
            LoginScreenHelpItem(onEvent).invoke(this)
        }
    }
}
