/*
 * Stores a separate value for each account. getPreference supplies the per-account NeroPreference,
 * and every read, write, delete and flow call here is routed through it. Subclasses only choose
 * the storage key and the value type.
 */
package com.jalroro.kakaowork.data.source.local.preference.impl

import android.content.SharedPreferences
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.preference.NeroPreference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow

abstract class NeroPrivatePreferenceBase<T : Any?> internal constructor(
    val prefs: SharedPreferences,
    val key: String,
    val defaultValue: T,
) {
    /**
     * Cache of per-account preference objects, which subclasses fill inside getPreference.
     */
    val entryMap: ConcurrentHashMap<AccountId, NeroPreference<T>> = ConcurrentHashMap()

    abstract fun getPreference(accountId: AccountId): NeroPreference<T>

    fun asFlow(accountId: AccountId): Flow<T> = getPreference(accountId).asFlow()

    /**
     * Reads the account's current value, passes it to function and writes the result back through
     * set.
     */
    fun compute(accountId: AccountId, function: (T) -> T) = set(accountId, get(accountId).let(function))

    fun delete(accountId: AccountId) = getPreference(accountId).delete()

    operator fun get(accountId: AccountId): T = getPreference(accountId).get()

    fun isSet(accountId: AccountId): Boolean = getPreference(accountId).isSet()

    operator fun set(accountId: AccountId, value: T) = getPreference(accountId).set(value)
}
