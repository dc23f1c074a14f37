/*
 * Keeps experimental toggles in their own private SharedPreferences file, each exposed as a
 * NeroPreference built from that file, a key from Pref and a default value.
 */
package com.jalroro.kakaowork.domain.preference

import android.content.Context
import androidx.core.util.NeroPreference
import com.fasterxml.jackson.databind.ObjectMapper

class LabPreference(
    context: Context,
    objectMapper: ObjectMapper,
) {
    private val sharedPreferences = context
        .getSharedPreferences("com.jalroro.kakaowork.lab", Context.MODE_PRIVATE)

    val largeMessagingEnabled: NeroPreference<Boolean> =
        NeroPreference(sharedPreferences, Pref.R_LARGE_MESSAGING_ENABLED, false)

    val endpointPref: NeroPreference<String> =
        NeroPreference(sharedPreferences, Pref.ENDPOINT, "")

    /**
     * Renaming a key here orphans any value already stored under the old key.
     */
    object Pref {
        const val R_LARGE_MESSAGING_ENABLED = "large_messaging_enabled"
        const val ENDPOINT = "work-util-endpoint"
    }
}
