/*
 * Renders the Kakao account setting row from a KakaoAccountSettingUiState and reports taps through
 * onEvent. While loadState is Loading it shows only LoadingScreen; otherwise it derives a
 * connected flag from loadState and uses it to pick the row's subtitle, button label and colors. A
 * tap sends Disconnect when connected and Connect otherwise. The screen never changes the state
 * itself, so the row only changes once the caller passes a new state. When connected but without
 * user info, a note appears below a divider.
 */
package com.jalroro.kakaowork.ui.setting.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.SettingRoundButton
import com.jalroro.kakaowork.ui.main.workboard.components.LoadingScreen

@Composable
fun KakaoAccountSettingScreen(
    state: KakaoAccountSettingUiState,
    onEvent: (KakaoAccountSettingEvent) -> Unit,
) {
    val loadState = state.loadState
    // Keyed on loadState, so the flag is rebuilt whenever loadState changes; any non-Loading state
    // other than Connected counts as not connected.
    val isConnectState = remember(loadState) { mutableStateOf(loadState == LoadState.Connected) }

    if (loadState == LoadState.Loading) {
        LoadingScreen()
    } else {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val userInfo = state.userInfo
            SettingRoundButton(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.connected_kakao_account),
                subtitle = if (isConnectState.value) userInfo
                        ?: stringResource(R.string.cannot_find_kakao_account)
                else stringResource(R.string.none),
                buttonDesc = stringResource(if (isConnectState.value) R.string.disconnect else R.string.connect),
                textColor = if (isConnectState.value) R.color.error else R.color.black_sub,
                borderColor = if (isConnectState.value) R.color.error else R.color.btn_round_border,
                onClick = remember(isConnectState, onEvent) {
                    {
                        // The flag is read when the tap happens, so the remembered lambda sends
                        // the event for the current state.
                        if (isConnectState.value) {
                            onEvent(KakaoAccountSettingEvent.Disconnect)
                        } else {
                            onEvent(KakaoAccountSettingEvent.Connect)
                        }
                    }
                }
            )
            if (userInfo == null && isConnectState.value) {
                Divider(color = colorResource(id = R.color.line02))
                Text(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 12.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                    text = stringResource(R.string.kakao_account_user_info_desc),
                    color = colorResource(id = R.color.text_sub),
                    fontSize = 12.sp,
                )
            }
        }
    }
}
