/*
 * Holds per-conversation display settings; only background color is required, sound defaults to
 * null and lock to false.
 */
package com.jalroro.kakaowork.data.source.remote.model.conversation

import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds

data class ConvoSetting(
    val bgColor: ConvoBgColorType,
    val alarmSound: AlarmSounds? = null,
    val isLock: Boolean = false,
)
