/*
 * Turns a triple stream into one Result<Unit> per triple, running IP validation for each element
 * through GatekeeperValidateIpCollector once collected.
 */
package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GatekeeperValidateIpFlow(
    private val source: Flow<Triple<AccountId, Boolean, Boolean>>,
    private val scope: CoroutineScope,
    private val gatekeeper: Gatekeeper
) : Flow<Result<Unit>> {
    override suspend fun collect(collector: FlowCollector<Result<Unit>>) {
        // Validation is sequential: each emit suspends until its check and downstream emission
        // finish before the next source element arrives.
        source.collect(GatekeeperValidateIpCollector(collector, scope, gatekeeper))
    }
}
