/*
 * Callbacks the alarm picker raises for going back and choosing a message type.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType

interface AlarmSettingPickerEvent {
    fun backPressed()
    fun clickPushMessageType(type: HideMessageType)
}
