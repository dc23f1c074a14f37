/*
 * Maps AlarmSounds values to raw sound resources, string resources and playable URIs.
 */
@file:JvmName("AlarmSoundConverterKt")

package com.jalroro.kakaowork.internal

import android.content.Context
import android.net.Uri
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds

/**
 * NONE maps to 0, which means no sound. Any value not listed falls back to alarm_00.
 */
fun AlarmSounds.getSoundId() = when(this) {
    AlarmSounds.ALARM01 -> R.raw.alarm_01
    AlarmSounds.ALARM02 -> R.raw.alarm_02
    AlarmSounds.ALARM03 -> R.raw.alarm_03
    AlarmSounds.ALARM04 -> R.raw.alarm_04
    AlarmSounds.ALARM05 -> R.raw.alarm_05
    AlarmSounds.ALARM06 -> R.raw.alarm_06
    AlarmSounds.ALARM07 -> R.raw.alarm_07
    AlarmSounds.ALARM08 -> R.raw.alarm_08
    AlarmSounds.ALARM09 -> R.raw.alarm_09
    AlarmSounds.NONE -> 0
    else -> R.raw.alarm_00
}

fun AlarmSounds.getSoundNameId() =  when(this) {
    AlarmSounds.ALARM01 -> R.string.alarm_01
    AlarmSounds.ALARM02 -> R.string.alarm_02
    AlarmSounds.ALARM03 -> R.string.alarm_03
    AlarmSounds.ALARM04 -> R.string.alarm_04
    AlarmSounds.ALARM05 -> R.string.alarm_05
    AlarmSounds.ALARM06 -> R.string.alarm_06
    AlarmSounds.ALARM07 -> R.string.alarm_07
    AlarmSounds.ALARM08 -> R.string.alarm_08
    AlarmSounds.ALARM09 -> R.string.alarm_09
    AlarmSounds.NONE -> R.string.none
    else -> R.string.alarm_00
}

fun AlarmSounds.getUri(context: Context): Uri? {
    val soundUri =  getSoundId().takeIf{it > 0}?.let{
        "android.resource://" + context.packageName + "/$it"
    }
    return if(soundUri == null) { null } else Uri.parse(soundUri)
}
