/*
 * Draws the passcode lock settings page from the view model's state and sends every user action to
 * a PassCodeSettingEvent. PassCodeSetting collects the ui state and, once it holds PassCodeState,
 * copies its four flags into PassCodeSettingValues for PassCodeSettingScreen. While the state is
 * Loading, nothing is drawn. The screen keeps no state of its own: each toggle or click only calls
 * an event method, and a switch changes position only when the view model sends a new state.
 */
package com.jalroro.kakaowork.ui.setting.security

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingArrowButtonWithNoText
import com.jalroro.kakaowork.composable.SettingDividerThick
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.composable.SettingSwitch

@Composable
fun PassCodeSetting(
    model: PassCodeSettingViewModel,
    event: PassCodeSettingEvent,
) {
    // The state is collected only while the lifecycle is at least STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    
    // Binding uiState to a local val makes the smart cast to PassCodeState possible inside the
    // branch, which a delegated property does not allow.
    when (val state = uiState) {
        is PassCodeSettingUiState.PassCodeState -> {
            PassCodeSettingScreen(
                event = event,
                values = PassCodeSettingValues(
                    passCodeLocked = state.passCodeLocked,
                    useBiometric = state.useBiometric,
                    forceToUseLock = state.forceToUseLock,
                    enableBiometric = state.enableBiometric
                )
            )
        }
        is PassCodeSettingUiState.Loading -> {
        }
    }
}

@Composable
fun PassCodeSettingScreen(
    event: PassCodeSettingEvent,
    values: PassCodeSettingValues,
) {
    KwScaffold(
        titleRes = R.string.password_lock,
        navigationIcon = Icons.Filled.ArrowBack,
        onClickBack = { event.backPressed() }
    ) { scrollState ->
        Column(modifier = Modifier.verticalScroll(scrollState)) {
            SettingSwitch(
                title = stringResource(R.string.password_lock),
                checked = values.passCodeLocked,
                onToggleSwitch = {
                    if (it) { // 인증을 실행해야 함.
                        // A forced lock always opens the set-passcode flow, even when a passcode
                        // already exists.
                        if (values.forceToUseLock) {
                            event.goToSetPassCode()
                        } else {
                            // Without a forced lock, an existing passcode leads to the reset flow
                            // and a missing one leads to the set flow.
                            if (values.passCodeLocked) {
                                event.goToResetPassCode()
                            } else {
                                event.goToSetPassCode()
                            }
                        }
                    } else {
                        // Switching off clears the passcode at once, with no screen in between,
                        // unless the lock is forced; then the policy toast is shown instead.
                        if (!values.forceToUseLock) {
                            event.clearPassCode()
                        } else {
                            event.showToast()
                        }
                    }
                }
            )

            // The biometric and change-password rows appear only while a passcode is set, and the
            // biometric switch also needs enableBiometric.
            if (values.passCodeLocked) {
                if (values.enableBiometric) {
                    SettingDividerThin()
                    SettingSwitch(
                        title = stringResource(R.string.use_biometric),
                        checked = values.useBiometric,
                        onToggleSwitch = { event.setUseBioMetric(it) }
                    )
                }
                SettingDividerThick()
                // Opens the same reset flow that switching the lock on reaches when a passcode
                // exists and the lock is not forced.
                SettingArrowButtonWithNoText(
                    title = stringResource(R.string.change_password),
                    onClick = { event.goToResetPassCode() }
                )
            }
            SettingDividerThin()
            // The guide text is always shown in the error colour, whether the lock is on or off.
            Text(
                text = stringResource(R.string.guide_password_lock),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                style = TextStyle(
                    color = colorResource(R.color.error),
                    fontSize = 12.sp,
                ),
            )
        }
    }
}
