/*
 * Suspends the caller until the keeper leaves its channel.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

internal class PhxChannelKeeperCancel(private val keeper: RTSocket.PhxChannelKeeper<Any>) {
    suspend fun run() {
        keeper.leaveChannel()
    }
}
