/*
 * Renders the upper block of the workspace login list: a logo, the input driven by the view
 * model's UiState, then a prompt and a tappable line that sends CreateAdmin. The input's text and
 * error flag come from the UiState passed in, and every user action leaves through the single
 * event callback.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyItemScope
import com.jalroro.kakaowork.R

internal class LoginScreenTopItem(
    private val uiState: LoginViewModel.UiState,
    private val isBottomSheetVisible: Boolean,
    private val event: (LoginUiEvent) -> Unit,
    private val isKeyboardShown: State<Boolean>
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Reading the State's value here ties this composable to it, so when the keyboard is shown
        // or hidden the logo recomposes with the new flag.
        LoginLogo(isKeyboardVisible = isKeyboardShown.value)

        Spacer(Modifier.padding(16.dp))

        VerifyInput(
            Modifier.fillMaxWidth(),
            uiState.inputText,
            isBottomSheetVisible,
            uiState.hasError,
            event
        )

        Text(
            text = stringResource(R.string.start_kakaowork_first_no_newline),
            modifier = Modifier
                .padding(
                    top = 48.dp
                ),
            color = colorResource(R.color.text_on_tertiary),
            fontSize = 14.sp
        )

        Text(
            text = stringResource(R.string.start_with_new_space),
            modifier = Modifier
                .clickable {
                    event(LoginUiEvent.CreateAdmin)
                }
                .padding(top = 4.dp),
            color = colorResource(R.color.beta_text),
            fontSize = 14.sp
        )
    }
}
