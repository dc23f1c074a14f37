/*
 * Keeps one string preference under key in prefs. It can be read and written through entry and
 * observed through asFlow.
 */
package com.jalroro.kakaowork.data.source.local.preference.impl

import android.content.SharedPreferences
import com.jalroro.kakaowork.data.util.observeString
import com.jalroro.kakaowork.data.util.stringEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class NeroPreferenceString internal constructor(
    prefs: SharedPreferences,
    key: String,
    defaultValue: String,
) : NeroPreferenceBase<String>(prefs, key, defaultValue) {
    private var _entry: String? by stringEntry(prefs, key, defaultValue)

    /**
     * Null emissions are dropped, so collectors only ever receive non-null strings.
     */
    override fun asFlow(): Flow<String> = prefs.observeString(key, default).filterNotNull()

    /**
     * A null from the delegate is returned as an empty string, not as default.
     */
    override var entry: String
        get() = _entry ?: ""
        set(value) {
            _entry = value
        }
}
