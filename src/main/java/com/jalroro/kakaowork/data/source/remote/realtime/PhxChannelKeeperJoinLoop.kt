package com.jalroro.kakaowork.data.source.remote.realtime

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform

internal class PhxChannelKeeperJoinLoop(
    private val keeper: RTSocket.PhxChannelKeeper<Any>,
    private val socket: RTSocket,
) {
    suspend fun run() {
        // One transform instance serves every combined pair. It joins the keeper's channel state
        // with the socket's current WebSocket, and each true it emits triggers a join. Collection
        // runs until cancelled.
        val objectPhxConnectionStateTransform = PhxConnectionStateTransform(keeper)
        val stateCombine: Flow<Boolean> =
            combineTransform(keeper.state, socket.webSocket) { state, webSocket ->
                objectPhxConnectionStateTransform(this, state, webSocket)
            }
        stateCombine.collect(PhxChannelKeeperJoinCollector(keeper))
    }
}
