/*
 * A cold flow that, each time it is collected, collects the source through
 * GatekeeperSecondFlagCollector, so only triples whose second flag is true pass through.
 */
package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GatekeeperSecondFlagFilter(private val source: Flow<Triple<AccountId, Boolean, Boolean>>) :
    Flow<Triple<AccountId, Boolean, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Triple<AccountId, Boolean, Boolean>>) {
        source.collect(GatekeeperSecondFlagCollector(collector))
    }
}
