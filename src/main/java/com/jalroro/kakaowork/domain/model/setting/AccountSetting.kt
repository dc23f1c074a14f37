/*
 * Holds one account's preferences for conversation sorting, push and alarm behaviour, background
 * colour, passcode and biometric use. The companion factory supplies a starting value. Being a
 * data class, it gives equality and copy() for changing single fields without mutation.
 */
package com.jalroro.kakaowork.domain.model.setting

import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType

data class AccountSetting(
    val convoSortType: ConvoSortType,
    val allowPush: Boolean,
    val enableDoNotDisturb: Boolean,
    val enableVibrationGlobalAlarm: Boolean,
    val hideMessageGlobalAlarm: Boolean,
    val alarmSound: AlarmSounds,
    val defaultBgColor: ConvoBgColorType,
    val passCode: String,
    val useBiometric: Boolean,
) {
    companion object {
        /**
         * Builds a new instance on every call, for example with push allowed, vibration on, and
         * do-not-disturb and biometrics off.
         */
        fun default(): AccountSetting =
            AccountSetting(
                convoSortType = ConvoSortType.LATEST,
                allowPush = true,
                enableDoNotDisturb = false,
                enableVibrationGlobalAlarm = true,
                hideMessageGlobalAlarm = false,
                alarmSound = AlarmSounds.ALARM00,
                defaultBgColor = ConvoBgColorType.BG01,
                passCode = "",
                useBiometric = false
            )
    }
}
