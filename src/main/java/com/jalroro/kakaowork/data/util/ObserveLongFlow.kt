/*
 * Cold flow that, for every upstream emission, rereads the key and emits its Long value, or
 * defaultValue if the key is absent.
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveLongFlow(
    private val upstream: Flow<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Long,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect {
            collector.emit(preferences.getLong(key, defaultValue))
        }
    }
}
