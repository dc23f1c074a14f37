/*
 * Backs an Int property with one preference key, reading it through getInt and writing it through
 * apply().
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntEntryDelegate(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Int,
) : ReadWriteProperty<Any?, Int> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        // defaultValue is used only when the key is absent; a stored non-int value makes getInt
        // throw ClassCastException.
        return preferences.getInt(key, defaultValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }
}
