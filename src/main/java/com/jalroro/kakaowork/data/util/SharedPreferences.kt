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

// One shared stream of changed keys per preferences instance.
@JvmField
val changingKeysCache =
    WeakHashMap<SharedPreferences, SharedFlow<String>>()

// Emits the key once on start, then every time that key changes.
fun SharedPreferences.changes(key: String): Flow<String> =
    changingKeysCache
        .getOrPut(this) {
            // Built once per preferences instance. WhileSubscribed registers the listener with the
            // first collector and removes it after the last. A replay of 0 gives late collectors
            // only later keys.
            callbackFlow {
                // Null keys are dropped, so they never match a filter.
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, k ->
                    if (k != null) trySend(k)
                }
                registerOnSharedPreferenceChangeListener(listener)
                awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
            }.shareIn(GlobalScope, SharingStarted.WhileSubscribed(), 0)
        }.filter { it == key }.onStart { emit(key) }

/**
 * Parses JSON into type. A null string, a parse failure, or a Type that is neither Class nor
 * JavaType yields default.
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
