/*
 * Snapshot of the alarm switches and the hide-message choice; every flag defaults to false and the
 * type to DEFAULT, so a no-argument instance means all off.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType

data class AlarmSettingState(
    val enableOsAppAlarm: Boolean = false,
    val enableGlobalAlarm: Boolean = false,
    val enableDoNotDisturb: Boolean = false,
    val enableVibrationGlobalAlarm: Boolean = false,
    val isEnabledCalendarSetting: Boolean = false,
    val isEnabledTaskSetting: Boolean = false,
    val hideMessageState: HideMessageType = HideMessageType.DEFAULT,
)
