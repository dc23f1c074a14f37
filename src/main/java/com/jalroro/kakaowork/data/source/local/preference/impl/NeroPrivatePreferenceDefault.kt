/*
 * Builds per-account preferences whose key is key, then '#', then the account id value, so key
 * "sound" with id value 7 becomes "sound#7". When both mapper and type are present, the
 * mapper-based NeroPreference is used; otherwise the plain one is.
 */
package com.jalroro.kakaowork.data.source.local.preference.impl

import android.content.SharedPreferences
import androidx.core.util.NeroPreference
import com.fasterxml.jackson.databind.ObjectMapper
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.preference.NeroPreference
import java.lang.reflect.Type

class NeroPrivatePreferenceDefault<T : Any> internal constructor(
    prefs: SharedPreferences,
    private val mapper: ObjectMapper?,
    defaultValue: T,
    key: String,
    private val type: Type?,
) : NeroPrivatePreferenceBase<T>(prefs, key, defaultValue) {
    /**
     * getOrPut on a concurrent map may run the block more than once under contention, but only one
     * instance is stored per account.
     */
    override fun getPreference(accountId: AccountId): NeroPreference<T> = entryMap.getOrPut(accountId) {
        if (mapper != null && type != null) NeroPreference(prefs, mapper, defaultValue, "$key#${accountId.value}", type)
        else NeroPreference(prefs, "$key#${accountId.value}", defaultValue)
    }
}
