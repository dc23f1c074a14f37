/*
 * Cold flow that, for every upstream emission, rereads the key and emits its Float value, or
 * defaultValue if the key is absent.
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveFloatFlow(
    private val upstream: Flow<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Float,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect {
            collector.emit(preferences.getFloat(key, defaultValue))
        }
    }
}
