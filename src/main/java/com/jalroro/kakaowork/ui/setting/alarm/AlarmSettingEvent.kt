/*
 * Callbacks that the alarm settings UI raises for user actions; the activity supplies one
 * implementation that logs analytics and then updates settings or opens screens.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import com.jalroro.kakaowork.domain.model.setting.AlarmSounds

interface AlarmSettingEvent {
    fun backPressed()
    fun clickAlarmSound(currentSound: AlarmSounds)
    fun clickCalendarSetting()
    fun clickOsSetting()
    fun clickPushSetting()
    fun clickTaskSetting()
    fun toggleEnableAlarm(isOn: Boolean)
    fun toggleEnableAlarmOnlyWorkTime(isOn: Boolean)
    fun toggleVibration(isOn: Boolean)
}
