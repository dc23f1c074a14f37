/*
 * Brings the connector's sockets in line with a connect flag and a set of account ids. Sockets
 * whose ids are no longer in the set are removed. Then either every socket is asked to disconnect,
 * or each id is awaited in turn.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.launch

class ConnectedAccountSyncer(private val connector: RTConnector) :
    suspend (Pair<Boolean, Set<AccountId>>) -> Unit {
    override suspend fun invoke(state: Pair<Boolean, Set<AccountId>>) {
        val (shouldConnect, accountIds) = state
        // The removals run in launched coroutines, so the disconnect pass below may still find
        // these sockets in rtSockets.
        val socketsToRemove = connector.rtSockets.value.filterNot { accountIds.contains(it.accountId) }
        socketsToRemove.forEach { socket ->
            connector.scope.launch {
                connector.removeSocket(socket)
            }
        }

        if (!shouldConnect) {
            connector.rtSockets.value.forEach { socket ->
                connector.scope.launch {
                    connector.requestDisconnect(socket)
                }
            }
            return
        }

        // Ids are handled one after another, not in parallel.
        accountIds.forEach { accountId ->
            connector.awaitConnect(accountId)
        }
    }
}
