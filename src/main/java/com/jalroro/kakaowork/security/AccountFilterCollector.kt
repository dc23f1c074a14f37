/*
 * Forwards a (previous, current) state pair downstream only when its current state carries a real
 * account.
 */
package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.FlowCollector

internal class AccountFilterCollector(
    private val downstream: FlowCollector<Pair<Gatekeeper.State, Gatekeeper.State>>
) :
    FlowCollector<Pair<Gatekeeper.State, Gatekeeper.State>> {
    override suspend fun emit(value: Pair<Gatekeeper.State, Gatekeeper.State>) {
        // Pairs whose current account is EMPTY are dropped silently.
        if (value.second.accountId != AccountId.EMPTY) {
            downstream.emit(value)
        }
    }
}
