/*
 * A collector that tags each value with the socket's account id through the transform before
 * handing it downstream.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket

import kotlinx.coroutines.flow.FlowCollector

class SpaceChannelMappingCollector<T, R>(
    private val collector: FlowCollector<R>,
    private val transform: (AccountId, T) -> R,
    private val socket: RTSocket
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The account id is read on every emit rather than once at construction.
        collector.emit(transform(socket.accountId, value))
    }
}
