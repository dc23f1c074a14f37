/*
 * Runs a query on one socket's user channel API and tags each result with that socket's account id
 * before passing it to the collector.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

private suspend inline fun <T> collectActiveUser(
    collector: FlowCollector<Pair<AccountId, T>>,
    socket: RTSocket,
    crossinline block: suspend PhxUserChannelApi.() -> Flow<T>,
) {
    // The cast requires the user channel to be a PhxChannelKeeper, and any other type throws
    // ClassCastException.
    val api = (socket.userChannel as RTSocket.PhxChannelKeeper).api

    // emitAll suspends until the flow from the block completes.
    collector.emitAll(
        api.block()
            .map { socket.accountId to it },
    )
}
