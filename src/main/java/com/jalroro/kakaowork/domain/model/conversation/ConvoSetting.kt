/*
 * Holds one conversation's settings: background color, optional alarm sound and draft message, and
 * a lock flag that defaults to false.
 */
package com.jalroro.kakaowork.domain.model.conversation

import com.jalroro.kakaowork.domain.model.message.SendMessage
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds

data class ConvoSetting(
    val bgColor: ConvoBgColorType,
    val alarmSound: AlarmSounds?,
    val draftMessage: SendMessage?,
    val isLock: Boolean = false,
)
