package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import com.fasterxml.jackson.databind.ObjectMapper
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.flow.Flow

// Property delegates over one preference key, and flows that emit its value now and on each change.

fun booleanEntry(preferences: SharedPreferences, key: String, defaultValue: Boolean): ReadWriteProperty<Any?, Boolean> =
    BooleanEntryDelegate(preferences, key, defaultValue)

fun intEntry(preferences: SharedPreferences, key: String, defaultValue: Int): ReadWriteProperty<Any?, Int> =
    IntEntryDelegate(preferences, key, defaultValue)

fun longEntry(preferences: SharedPreferences, key: String, defaultValue: Long): ReadWriteProperty<Any?, Long> =
    LongEntryDelegate(preferences, key, defaultValue)

fun floatEntry(preferences: SharedPreferences, key: String, defaultValue: Float): ReadWriteProperty<Any?, Float> =
    FloatEntryDelegate(preferences, key, defaultValue)

fun stringEntry(preferences: SharedPreferences, key: String, defaultValue: String): ReadWriteProperty<Any?, String> =
    StringEntryDelegate(preferences, key, defaultValue)

fun <T : Enum<T>> enumEntry(preferences: SharedPreferences, key: String, defaultValue: T, type: Class<T>): ReadWriteProperty<Any?, T> =
    EnumEntryDelegate(preferences, key, defaultValue, type)

@Suppress("UNCHECKED_CAST")
fun <T> objectEntry(preferences: SharedPreferences, mapper: ObjectMapper, defaultValue: T, key: String, type: Type): ReadWriteProperty<Any?, T> =
    ObjectEntryDelegate(preferences, mapper, defaultValue, key, type) as ReadWriteProperty<Any?, T>

fun SharedPreferences.observeBoolean(key: String, defaultValue: Boolean): Flow<Boolean> =
    ObserveBooleanFlow(changes(key), this, key, defaultValue)

fun SharedPreferences.observeInt(key: String, defaultValue: Int): Flow<Int> =
    ObserveIntFlow(changes(key), this, key, defaultValue)

fun SharedPreferences.observeLong(key: String, defaultValue: Long): Flow<Long> =
    ObserveLongFlow(changes(key), this, key, defaultValue)

fun SharedPreferences.observeFloat(key: String, defaultValue: Float): Flow<Float> =
    ObserveFloatFlow(changes(key), this, key, defaultValue)

fun SharedPreferences.observeString(key: String, defaultValue: String): Flow<String> =
    ObserveStringFlow(changes(key), this, key, defaultValue)

fun <T : Enum<T>> SharedPreferences.observeEnum(key: String, defaultValue: T, type: Class<T>): Flow<T> =
    ObserveEnumFlow(changes(key), this, key, defaultValue, type)

fun <T> SharedPreferences.observeObject(key: String, defaultValue: T, mapper: ObjectMapper, type: Type): Flow<T> =
    ObserveObjectFlow(changes(key), this, key, defaultValue, mapper, type)
