/*
 * Cold flow that, for every upstream emission, rereads the key and emits its Int value, or
 * defaultValue if the key is absent.
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveIntFlow(
    private val upstream: Flow<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Int,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect {
            collector.emit(preferences.getInt(key, defaultValue))
        }
    }
}
