/*
 * A flow that re-emits each upstream value after passing it through the transform together with
 * the bound socket's account id.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpaceChannelMappedFlow<T, R>(
    private val upstream: Flow<T>,
    private val transform: (AccountId, T) -> R,
    private val socket: RTSocket
) : Flow<R> {
    /**
     * Each collection starts a fresh upstream collection with its own mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<R>) =
        upstream.collect(SpaceChannelMappingCollector(collector, transform, socket))
}
