/*
 * Streams realtime events from whichever socket belongs to the current local account, switching to
 * another socket when the account or the socket list changes.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocketEvent
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.provider.RTSocketEventFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

/**
 * [RTSocket]의 eventFlow 를 제공하는 RTSocketEventFlow 구현체
 */
class RTSocketEventFlowProvider(
    private val connector: RTConnector,
    private val preferenceProvider: PreferenceProvider
) : RTSocketEventFlow {

    /**
     * 로컬 계정에 해당하는 소켓이 바뀔 때마다 그 소켓의 이벤트로 전환하여 전달
     */
    override suspend fun collect(collector: FlowCollector<RTSocketEvent>) {
        // combine re-evaluates when either source changes. A missing socket gives null, which is
        // dropped, and distinctUntilChanged ignores a repeat of the same socket. transformLatest
        // cancels collection of the previous socket's eventFlow before following the new one.
        // Nothing is emitted while the account has no socket.
        preferenceProvider.localAccount.asFlow()
            .combine(connector.rtSockets) { account, sockets ->
                sockets.find { socket -> socket.accountId == account.accountId }
            }
            .filterNotNull()
            .distinctUntilChanged()
            .transformLatest { socket ->
                emitAll(socket.eventFlow)
            }
            .collect(collector)
    }
}
