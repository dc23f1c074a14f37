/*
 * Connects one account's realtime socket while holding that account's mutex, so concurrent calls
 * for the same account cannot create two sockets.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

class ConnectRequest(private val connector: RTConnector, private val accountId: AccountId) {
    suspend fun connect() {
        connector.mutex(accountId).withLock {
            val existing = connector.findSocket(accountId)
            if (existing != null) {
                // Only an explicit false reconnects the socket; a true or null flag leaves it as
                // is.
                if (existing.orientedConnect.value == false) existing.requestConnect()
                return
            }

            val account = connector.lazyAccountRepository.get().getAccount(accountId)
            // A missing account, or a space id of zero or below, creates no socket.
            if (account != null && account.space.id > 0) {
                val socket = connector.rtSocketFactory.create(accountId, account.space.id)
                socket.requestConnect()
                connector._rtSockets.update { it + socket }
            }
        }
    }
}
