/*
 * Backs a Float property with one preference key, which is read on every get and written on every
 * set.
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FloatEntryDelegate(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Float,
) : ReadWriteProperty<Any?, Float> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Float {
        // getFloat returns defaultValue only when the key is absent; a stored value of another
        // type throws ClassCastException instead.
        return preferences.getFloat(key, defaultValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }
}
