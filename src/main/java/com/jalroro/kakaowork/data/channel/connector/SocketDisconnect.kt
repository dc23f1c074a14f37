/*
 * Asks a socket to disconnect while holding its account's mutex, so the request cannot interleave
 * with a connect for the same account.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket

import kotlinx.coroutines.sync.withLock

class SocketDisconnect(private val connector: RTConnector, private val socket: RTSocket) {
    suspend fun disconnect() = connector.mutex(socket.accountId).withLock { socket.requestDisconnect() }
}
