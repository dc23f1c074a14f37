/*
 * For each incoming triple, validates the IP for the triple's account id through the gatekeeper's
 * app-info repository and emits the outcome downstream as a Result.
 */
package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.extension.error.handleNeroError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class GatekeeperValidateIpCollector(
    private val collector: FlowCollector<Result<Unit>>,
    private val scope: CoroutineScope,
    private val gatekeeper: Gatekeeper
) : FlowCollector<Triple<AccountId, Boolean, Boolean>> {
    override suspend fun emit(value: Triple<AccountId, Boolean, Boolean>) {
        val accountId = value.first
        // A failure is passed to handleNeroError and still emitted as a failed Result, so the
        // stream continues instead of throwing.
        val result = runCatching {
            gatekeeper.lazyAppInfoRepository.get().validateIp(accountId)
            Unit
        }.onFailure { handleNeroError(it) }
        collector.emit(result)
    }
}
