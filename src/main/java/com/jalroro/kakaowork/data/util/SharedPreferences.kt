/*
 * Extension helpers that turn SharedPreferences keys into property delegates and into flows that
 * re-emit when a key changes. Each observe function pairs changes(key) with a flow class that
 * rereads the value on every emission. changes(key) is a stream of changed keys, shared per
 * preferences instance and fed by one change listener. toObject is the JSON decoder used by both
 * the object delegate and the object flow.
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.ObjectMapper
import java.lang.reflect.Type
import java.util.WeakHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlin.properties.ReadWriteProperty

// One shared stream of changed keys per preferences instance.
@JvmField
val changingKeysCache =
    WeakHashMap<SharedPreferences, SharedFlow<String>>()

// Emits the key once on start, then every time that key changes.
fun SharedPreferences.changes(key: String): Flow<String> =
    synchronized(changingKeysCache) {
        // getOrPut under the map's lock creates at most one shared flow per preferences instance,
        // so observers of any key share a single listener.
        changingKeysCache.getOrPut(this) {
            // WhileSubscribed() registers the listener when the first collector arrives and
            // cancels it after the last one leaves. Replay 0 means a late collector misses earlier
            // keys, which the onStart emission covers.
            callbackFlow {
                // Android can report a null key, for example after clear(); such events are
                // dropped, so observers are not woken by them.
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, k ->
                    if (k != null) trySend(k)
                }
                registerOnSharedPreferenceChangeListener(listener)
                awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
            }.shareIn(GlobalScope, SharingStarted.WhileSubscribed(), 0)
        }
    }.filter { it == key }.onStart { emit(key) }

/**
 * Decodes this JSON string into type with the mapper and returns default on any failure: a null
 * receiver, a Type that is neither Class nor JavaType, or a parse error. For example, with type
 * String::class.java, "\"a\"" gives "a" while "oops" gives default. A stored JSON null also yields
 * default, because the elvis cannot tell it apart from failure.
 */
fun <T> String?.toObject(
    default: T,
    mapper: ObjectMapper,
    type: Type,
): T = runCatching {
    when (type) {
        is Class<*> -> mapper.readValue(this, type)
        is JavaType -> mapper.readValue(this, type)
        else -> throw IllegalArgumentException()
    }
}.getOrNull() as T? ?: default

// Property delegates over one preference key: get reads it, set writes it.
fun booleanEntry(preferences: SharedPreferences, key: String, defaultValue: Boolean) =
    BooleanEntryDelegate(preferences, key, defaultValue)

fun floatEntry(preferences: SharedPreferences, key: String, defaultValue: Float) =
    FloatEntryDelegate(preferences, key, defaultValue)

fun intEntry(preferences: SharedPreferences, key: String, defaultValue: Int) =
    IntEntryDelegate(preferences, key, defaultValue)

fun longEntry(preferences: SharedPreferences, key: String, defaultValue: Long) =
    LongEntryDelegate(preferences, key, defaultValue)

// Typed for a nullable holder; only non-null values are ever written through it.
@Suppress("UNCHECKED_CAST")
fun stringEntry(preferences: SharedPreferences, key: String, defaultValue: String) =
    StringEntryDelegate(preferences, key, defaultValue) as ReadWriteProperty<Any?, String?>

/**
 * type must be the enum's Class because valueOf needs it at runtime, where T is erased.
 */
fun <T : Enum<T>> enumEntry(preferences: SharedPreferences, key: String, defaultValue: T, type: Class<T>) =
    EnumEntryDelegate(preferences, key, defaultValue, type)

/**
 * The cast is unchecked because the delegate is typed Any?, so the value handed out as T is
 * whatever the mapper built for type.
 */
@Suppress("UNCHECKED_CAST")
fun <T> objectEntry(preferences: SharedPreferences, mapper: ObjectMapper, defaultValue: T, key: String, type: Type) =
    ObjectEntryDelegate(preferences, mapper, defaultValue, key, type) as ReadWriteProperty<Any?, T>

// Flows of one key's value: the current value at once, then again on every change of the key.
fun SharedPreferences.observeBoolean(key: String, defaultValue: Boolean): Flow<Boolean> =
    ObserveBooleanFlow(changes(key), this, key, defaultValue)

fun SharedPreferences.observeFloat(key: String, defaultValue: Float): Flow<Float> =
    ObserveFloatFlow(changes(key), this, key, defaultValue)

fun SharedPreferences.observeInt(key: String, defaultValue: Int): Flow<Int> =
    ObserveIntFlow(changes(key), this, key, defaultValue)

fun SharedPreferences.observeLong(key: String, defaultValue: Long): Flow<Long> =
    ObserveLongFlow(changes(key), this, key, defaultValue)

fun SharedPreferences.observeString(key: String, defaultValue: String): Flow<String> =
    ObserveStringFlow(changes(key), this, key, defaultValue)

fun <T : Enum<T>> SharedPreferences.observeEnum(key: String, defaultValue: T, type: Class<T>): Flow<T> =
    ObserveEnumFlow(changes(key), this, key, defaultValue, type)

fun <T> SharedPreferences.observeObject(key: String, defaultValue: T, mapper: ObjectMapper, type: Type): Flow<T> =
    ObserveObjectFlow(changes(key), this, key, defaultValue, mapper, type)
