/*
 * Cold flow that ignores the string each upstream emission carries and emits the Boolean currently
 * stored under key, or defaultValue.
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveBooleanFlow(
    private val upstream: Flow<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            collector.emit(preferences.getBoolean(key, defaultValue))
        }
    }
}
