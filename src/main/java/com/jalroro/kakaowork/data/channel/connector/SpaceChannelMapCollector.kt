/*
 * Wraps a downstream collector so that each value is transformed with one fixed socket's account
 * id before it is forwarded.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket
import kotlinx.coroutines.flow.FlowCollector

private class SpaceChannelMapCollector<T, R>(
    private val collector: FlowCollector<R>,
    private val transform: (AccountId, T) -> R,
    private val socket: RTSocket,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The transform runs once per value, and any exception it throws stops the collection.
        collector.emit(transform(socket.accountId, value))
    }
}
