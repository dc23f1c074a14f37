/*
 * Lists the actions the workspace login screen reports upward. Only OnChangeInput carries data,
 * which is the full TextFieldValue.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.ui.text.input.TextFieldValue

sealed interface LoginUiEvent {
    object Back : LoginUiEvent

    data class OnChangeInput(val text: TextFieldValue) : LoginUiEvent

    object CreateAdmin : LoginUiEvent

    object ClickConfirm : LoginUiEvent

    object HelpForUniversity : LoginUiEvent
}
