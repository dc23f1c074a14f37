/*
 * Disconnects a socket under its account's mutex, then drops it from the connector's shared socket
 * set.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

class SocketRemoval(private val connector: RTConnector, private val socket: RTSocket) {
    suspend fun remove() {
        connector.mutex(socket.accountId).withLock {
            socket.requestDisconnect()
        }

        // This runs after the lock is released, not inside it.
        connector._rtSockets.update { it - socket }
    }
}
