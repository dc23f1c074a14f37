/*
 * Holds locally kept user settings as one immutable value: conversation sort order, push and alarm
 * switches, favorite ordering, default background color, biometric use and alarm sound.
 */
package com.jalroro.kakaowork.domain.model.setting

import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType
import com.jalroro.kakaowork.domain.model.favorite.FavoriteOrderType

data class UserLocalSetting(
	val convoSortType: ConvoSortType,
	val allowPush: Boolean,
	val enableDoNotDisturb: Boolean,
	val enableVibrationGlobalAlarm: Boolean,
	val hideMessageGlobalAlarm: Boolean,
	val favoriteOrderType: FavoriteOrderType,
	val defaultBgColor: ConvoBgColorType,
	val useBiometric: Boolean,
	val alarmSound: AlarmSounds,
	val fingerprintStamp: Int
)
