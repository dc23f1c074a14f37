/*
 * Filters a triple stream by its second flag: each triple reaches the wrapped collector only when
 * that flag is true, otherwise it is dropped without error.
 */
package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.FlowCollector

internal class GatekeeperSecondFlagCollector(private val collector: FlowCollector<Triple<AccountId, Boolean, Boolean>>) :
    FlowCollector<Triple<AccountId, Boolean, Boolean>> {
    override suspend fun emit(value: Triple<AccountId, Boolean, Boolean>) {
        if (value.second) collector.emit(value)
    }
}
