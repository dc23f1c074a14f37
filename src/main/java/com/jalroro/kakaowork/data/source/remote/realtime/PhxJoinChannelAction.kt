package com.jalroro.kakaowork.data.source.remote.realtime

import com.fasterxml.jackson.databind.JsonNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * 채널 join 절차.
 * 채널이 연결이 끊긴 상태일 때만 소켓 연결을 기다려 phx_join 을 보내고,
 * 마지막에는 JOINED 상태가 될 때까지 기다린다.
 */
internal class PhxJoinChannelAction(
    private val keeper: RTSocket.PhxChannelKeeper<Any>,
    private val socket: RTSocket,
    private val keeper1: RTSocket.PhxChannelKeeper<Any>,
) {
    /** 실패하면 경고를 남기고 ERROR 상태로 바꾼다. */
    suspend operator fun invoke(scope: CoroutineScope): Any {
        if (keeper.state.value in ChannelState.DISCONNECTED_STATES) {
            // Suspends until the socket has a web socket, so phx_join never goes out before one
            // exists.
            socket.webSocket.filterNotNull().first()
            synchronized(socket.phxChannels) {
                // The lock and contains check keep the keeper registered only once across
                // concurrent joins.
                if (! socket.phxChannels.contains(keeper1)) socket.phxChannels += keeper1
            }
            keeper.state.value = ChannelState.JOINING
            runCatching {
                val payload: JsonNode = keeper.joinJsonNode()
                keeper.send("phx_join", payload)
            }.onSuccess {
                keeper.state.value = ChannelState.JOINED
            }.onFailure {
                Timber.tag("RTSocket").w(it, "$scope leaveChannel")
                keeper.state.value = ChannelState.ERROR
            }
        }
        // Also reached when another join is already in progress; suspends until JOINED, even if
        // the state is ERROR.
        return keeper.state.first { it == ChannelState.JOINED }
    }
}
