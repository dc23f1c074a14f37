/*
 * Turns foreground state, network connectivity and a ten-minute tick into a stream of
 * flag-and-account pairs, running GatekeeperLoginCheck for one account on each change.
 */
package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.internal.NetworkStatus
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal suspend fun FlowCollector<Pair<Boolean, AccountId>>.observeDeviceUpdates(
    accountId: AccountId,
    gatekeeper: Gatekeeper,
    observeForeground: () -> Flow<Boolean>,
) {
    // combine waits until all three sources have emitted once, then reruns the check whenever any
    // of them emits, using each source's latest value.
    emitAll(
        combine(
            observeForeground(),
            NetworkStatus.connected,
            flow<Unit?> { updateDeviceIntervalFlow() },
        ) { foreground, connected, _ ->
            GatekeeperLoginCheck(gatekeeper, accountId).run(foreground, connected)
        }
    )
}
