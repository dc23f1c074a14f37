/*
 * Backs a non-null String property with one preference key, which is read on every get and written
 * on every set.
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringEntryDelegate(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String,
) : ReadWriteProperty<Any?, String> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): String {
        // The elvis turns a null from getString into defaultValue, so the declared non-null type
        // holds.
        return preferences.getString(key, defaultValue) ?: defaultValue
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
