/*
 * Collects alarm settings from AlarmSettingViewModel and renders them as a column of switches and
 * arrow rows. AlarmSetting reads three lifecycle-aware flows, reduces the account setting to a
 * single sound value and hands plain values to AlarmSettingScreen. The screen keeps no state of
 * its own: every tap or toggle is forwarded to an AlarmSettingEvent method, and the rows change
 * only when the view model emits new values. Enabled flags form a chain: the OS notification state
 * gates the master switch, and the master switch gates every row below it.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingArrowButtonWithNoText
import com.jalroro.kakaowork.composable.SettingArrowButtonWithText
import com.jalroro.kakaowork.composable.SettingDividerThick
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.composable.SettingSwitch
import com.jalroro.kakaowork.composable.SubSettingArrowButtonWithText
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType
import com.jalroro.kakaowork.internal.getSoundNameId

/**
 * Wrapper that turns the view model's flows into plain values, so AlarmSettingScreen depends only
 * on its parameters.
 */
@Composable
fun AlarmSetting(viewModel: AlarmSettingViewModel, event: AlarmSettingEvent) {
    // The collection stops while the lifecycle is below STARTED, so off-screen updates do not
    // trigger recomposition.
    val state = viewModel.settingState.collectAsStateWithLifecycle().value
    // The value may be null before the account setting loads, which is why alarmSound below reads
    // it with a safe call.
    val accountSetting = viewModel.accountSetting.collectAsStateWithLifecycle().value
    // Used only to gate the do-not-disturb switch further down.
    val enableWorkTimeSystem = viewModel.enableWorkTimeSystem.collectAsStateWithLifecycle().value
    // Until the account setting arrives (null), ALARM00 is shown, so the sound row always has a
    // name to display.
    val alarmSound = accountSetting?.alarmSound ?: AlarmSounds.ALARM00

    // Arguments are positional and must follow AlarmSettingScreen's parameter order. Only
    // alarmSound is taken from accountSetting; nothing else in it reaches the screen.
    AlarmSettingScreen(event, state, enableWorkTimeSystem, alarmSound)
}

/**
 * Draws only from its parameters, so the same state always yields the same rows.
 */
@Composable
fun AlarmSettingScreen(
    event: AlarmSettingEvent,
    state: AlarmSettingState,
    enableWorkTimeSystem: Boolean,
    alarmSounds: AlarmSounds
) {
    KwScaffold(
        titleRes = R.string.alarm_setting,
        navigationIcon = Icons.Filled.ArrowBack,
        onClickBack = { event.backPressed() }
    ) { scrollState ->
        Column(
            modifier = Modifier.verticalScroll(scrollState)
        ) {
            // Warning shown while the app's notifications are turned off at the OS level
            if (!state.enableOsAppAlarm) {
                // A tap asks the event handler to open the OS settings. The row and its thick
                // divider leave the list together once enableOsAppAlarm turns true.
                SettingArrowButtonWithNoText(
                    title = stringResource(id = R.string.title_warning_off_os_alarm),
                    subtitle = stringResource(id = R.string.desc_warning_off_os_alarm),
                    onClick = { event.clickOsSetting() }
                )
                SettingDividerThick()
            }
            // The master switch is locked while the OS blocks the app's notifications. Its
            // explanatory text appears only when the alarm is off.
            SettingSwitch(
                title = stringResource(id = R.string.setting_title_enable_alarm),
                subtitle = if (state.enableGlobalAlarm) null else stringResource(
                    id = R.string.setting_desc_disable_alarm
                ),
                enabled = state.enableOsAppAlarm,
                checked = state.enableGlobalAlarm,
                onToggleSwitch = { event.toggleEnableAlarm(it) }
            )
            SettingDividerThin()
            // Calendar and task rows only report their own on/off state. They are disabled
            // whenever the global alarm is off, regardless of that state.
            SubSettingArrowButtonWithText(
                title = stringResource(id = R.string.setting_title_alarm_for_calendar),
                buttonDesc = stringResource(
                    id = if (state.isEnabledCalendarSetting) R.string.state_on else R.string.state_off
                ),
                enabled = state.enableGlobalAlarm,
                onClick = { event.clickCalendarSetting() }
            )
            SubSettingArrowButtonWithText(
                title = stringResource(id = R.string.task_notification),
                buttonDesc = stringResource(
                    id = if (state.isEnabledTaskSetting) R.string.state_on else R.string.state_off
                ),
                enabled = state.enableGlobalAlarm,
                onClick = { event.clickTaskSetting() }
            )
            SettingDividerThick()
            // This switch needs two conditions. For example, with the global alarm on but
            // enableWorkTimeSystem false, the switch is disabled. The checked value still comes
            // from enableDoNotDisturb in every case.
            SettingSwitch(
                title = stringResource(id = R.string.setting_title_disable_alarm_without_worktime),
                subtitle = stringResource(id = R.string.setting_desc_notification_dnd_offtime),
                enabled = enableWorkTimeSystem && state.enableGlobalAlarm,
                checked = state.enableDoNotDisturb,
                onToggleSwitch = { event.toggleEnableAlarmOnlyWorkTime(it) }
            )
            SettingDividerThick()
            // The picker, sound and vibration rows all follow the global alarm switch.
            SettingArrowButtonWithText(
                title = stringResource(id = R.string.alarm_setting_picker),
                buttonDesc = when (state.hideMessageState) {
                    // This label mapping matches the one used for the rows in AlarmSettingPicker,
                    // so the summary shown here reads the same as the selected option there.
                    HideMessageType.DEFAULT -> stringResource(id = R.string.setting_message_push_type_default)
                    HideMessageType.NO_MESSAGE -> stringResource(id = R.string.setting_message_push_type_no_message)
                    HideMessageType.NONE -> stringResource(id = R.string.setting_message_push_type_none)
                    else -> stringResource(id = R.string.setting_message_push_type_default)
                },
                enabled = state.enableGlobalAlarm,
                onClick = { event.clickPushSetting() }
            )
            SettingDividerThick()
            // The current sound is passed to clickAlarmSound, so the handler receives the active
            // selection without reading the view model again. Its label comes from getSoundNameId.
            SettingArrowButtonWithText(
                title = stringResource(id = R.string.setting_title_alarm_sound),
                buttonDesc = stringResource(id = alarmSounds.getSoundNameId()),
                enabled = state.enableGlobalAlarm,
                onClick = { event.clickAlarmSound(alarmSounds) }
            )
            SettingDividerThin()
            // Unlike the master switch, this one has no subtitle. The checked value is passed
            // whether or not the switch is enabled.
            SettingSwitch(
                title = stringResource(id = R.string.setting_title_alarm_vibration),
                enabled = state.enableGlobalAlarm,
                checked = state.enableVibrationGlobalAlarm,
                onToggleSwitch = { event.toggleVibration(it) }
            )
        }
    }
}
