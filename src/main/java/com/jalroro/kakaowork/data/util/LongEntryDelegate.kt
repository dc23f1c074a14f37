/*
 * Backs a Long property with one preference key, reading it through getLong and writing it through
 * apply().
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LongEntryDelegate(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Long,
) : ReadWriteProperty<Any?, Long> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Long {
        // defaultValue is used only when the key is absent; a stored non-long value makes getLong
        // throw ClassCastException.
        return preferences.getLong(key, defaultValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }
}
