/*
 * Holds one account's stored settings as an immutable value, and bundles its push permission,
 * do-not-disturb flag and disallowed push events into a DevicePrefDto.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import com.jalroro.kakaowork.data.source.remote.model.DevicePrefDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType

data class AccountSettingEntity(
    val accountId: AccountId,
    val convoSortType: ConvoSortType,
    val allowPush: Boolean,
    val enableDoNotDisturb: Boolean,
    val enableVibrationGlobalAlarm: Boolean,
    val alarmSound: AlarmSounds,
    val keywordAlarmSound: AlarmSounds,
    val defaultBgColor: ConvoBgColorType,
    val passCode: String,
    val useBiometric: Boolean,
    val disallowPushEvents: List<String>,
    val hideMessageType: HideMessageType,
) {
    /**
     * Built once at construction from the constructor values. Because it is declared in the body,
     * it is left out of equals, hashCode, toString and componentN, while copy rebuilds it from the
     * new values.
     */
    val pushPrefDto = DevicePrefDto(
        allowPush, enableDoNotDisturb, disallowPushEvents
    )
}
