/*
 * Cold flow that emits the String stored under key each time the upstream emits.
 */
package com.jalroro.kakaowork.data.util

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveStringFlow(
    private val upstream: Flow<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect {
            // getString is declared nullable, so the elvis maps any null to defaultValue to fit
            // the non-null Flow type.
            collector.emit(preferences.getString(key, defaultValue) ?: defaultValue)
        }
    }
}
