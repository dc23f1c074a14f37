/*
 * Cold flow that, on each upstream emission, reads the key's JSON string and emits it parsed
 * through toObject.
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import com.fasterxml.jackson.databind.ObjectMapper
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveObjectFlow<T>(
    private val upstream: Flow<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
    private val mapper: ObjectMapper,
    private val type: Type,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect {
            // Nothing is cached here: every emission parses again, and an absent key or malformed
            // JSON emits defaultValue.
            collector.emit(
                preferences
                    .getString(key, null)
                    .toObject(defaultValue, mapper, type),
            )
        }
    }
}
