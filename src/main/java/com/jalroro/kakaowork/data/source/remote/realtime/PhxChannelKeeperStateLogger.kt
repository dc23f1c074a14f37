package com.jalroro.kakaowork.data.source.remote.realtime

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Writes each channel state it receives to the debug log under the "RTSocket" tag, labelled with
 * the keeper.
 */
internal class PhxChannelKeeperStateLogger<T>(private val keeper: RTSocket.PhxChannelKeeper<T>) :
    FlowCollector<ChannelState> {
    override suspend fun emit(value: ChannelState) {
        Timber.tag("RTSocket").d("$keeper state=$value")
    }
}
