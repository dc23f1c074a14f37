package com.jalroro.kakaowork.data.source.remote.realtime

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.WebSocket
import timber.log.Timber

/**
 * Decides when a channel should rejoin.
 */
internal class PhxConnectionStateTransform(private val keeper: RTSocket.PhxChannelKeeper<*>) {
    suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
        state: ChannelState,
        socket: WebSocket?,
    ) {
        Timber.tag("RTSocket").d("$keeper connectionStateChanged : $state, $socket")
        // Without a socket the state is reset to READY and nothing is emitted, so no join is
        // attempted.
        if (socket == null) {
            keeper.state.value = ChannelState.READY
            return
        }
        if (ChannelState.DISCONNECTED_STATES.contains(state)) {
            // READY rejoins at once, while any other disconnected state waits one second first to
            // space out retries.
            if (state != ChannelState.READY) {
                delay(1000)
            }
            collector.emit(true)
        }
    }
}
