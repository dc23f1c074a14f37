/*
 * Backs a property of any type with one preference key, stored as a JSON string written by the
 * Jackson mapper and parsed back through toObject. The first get on a present key parses once and
 * keeps the result in cache, under the delegate's own lock. A set replaces the cache first and
 * then writes the JSON.
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import com.fasterxml.jackson.databind.ObjectMapper
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObjectEntryDelegate(
    private val preferences: SharedPreferences,
    private val mapper: ObjectMapper,
    private val defaultValue: Any?,
    private val key: String,
    private val type: Type,
) : ReadWriteProperty<Any?, Any?> {
    /**
     * Once this is true, get serves cache and never rereads the key while it stays present, so
     * writes not made through this delegate are not seen.
     */
    private var isInitialized: Boolean = false
    private var cache: Any? = defaultValue

    // The stored value is parsed once and then served from the cache.
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return when (preferences.contains(key)) {
            true -> synchronized(this) {
                if (!isInitialized) {
                    // If parsing fails, toObject yields defaultValue, and that is what the cache
                    // then holds.
                    preferences.getString(key, null)?.apply {
                        cache = toObject(defaultValue, mapper, type)
                    }
                    isInitialized = true
                }
                return cache
            }
            false -> defaultValue
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        synchronized(this) {
            cache = value
            isInitialized = true
        }
        preferences.edit().putString(key, mapper.writeValueAsString(value)).apply()
    }
}
