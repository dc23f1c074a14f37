/*
 * Backs an enum property with one preference key. It stores the constant's name as a string and
 * maps that name back to a constant on read.
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class EnumEntryDelegate<T : Enum<T>>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
    private val type: Class<T>,
) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // A missing key passes null, and valueOf throws for null or for a name with no matching
        // constant; runCatching turns either case into defaultValue.
        return preferences.getString(key, null)
            .let { runCatching { java.lang.Enum.valueOf(type, it) }.getOrNull() }
            ?: defaultValue
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        preferences.edit().putString(key, value.name).apply()
    }
}
