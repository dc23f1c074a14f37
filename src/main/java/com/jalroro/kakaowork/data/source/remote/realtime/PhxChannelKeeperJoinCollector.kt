package com.jalroro.kakaowork.data.source.remote.realtime

import kotlinx.coroutines.flow.FlowCollector

/**
 * Ignores the emitted value: each emission, true or not, calls joinChannel, one after another.
 */
internal class PhxChannelKeeperJoinCollector<T>(private val keeper: RTSocket.PhxChannelKeeper<T>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        keeper.joinChannel()
    }
}
