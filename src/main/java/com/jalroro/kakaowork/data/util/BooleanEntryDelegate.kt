/*
 * Backs a Boolean property with one SharedPreferences key, which is read on every get and written
 * on every set.
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanEntryDelegate(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean,
) : ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        // apply() updates the in-memory map at once and writes to disk later, so the next get
        // already sees value.
        preferences.edit().putBoolean(key, value).apply()
    }
}
