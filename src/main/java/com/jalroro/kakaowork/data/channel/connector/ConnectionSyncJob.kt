/*
 * Joins the connector's connect flag with the account-id sets derived from the account repository,
 * and passes every combined pair to ConnectedAccountSyncer.
 */
package com.jalroro.kakaowork.data.channel.connector

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

class ConnectionSyncJob(private val connector: RTConnector) : suspend () -> Unit {
    override suspend fun invoke() {
        combine(
            connector.isConnect,
            AccountIdsFlow(connector.lazyAccountRepository.get().observeAllAccount()).distinctUntilChanged(),
            ConnectedAccountsPairer()::invoke
        ).onEach(ConnectedAccountSyncer(connector)).collect()
    }
}
