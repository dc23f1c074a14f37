/*
 * Cold flow that, on each upstream emission, emits the enum constant whose name is currently
 * stored under key.
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveEnumFlow<T : Enum<T>>(
    private val upstream: Flow<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
    private val type: Class<T>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect {
            collector.emit(
                preferences.getString(key, null)
                    .let {
                        // A null from an absent key, or a name with no matching constant, makes
                        // valueOf throw here, and that case becomes defaultValue.
                        runCatching { java.lang.Enum.valueOf(type, it) }
                            .getOrNull()
                    }
                    ?: defaultValue,
            )
        }
    }
}
