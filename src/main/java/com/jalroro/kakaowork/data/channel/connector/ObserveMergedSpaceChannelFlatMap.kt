/*
 * Runs the same space channel query on every socket and merges the results into one stream,
 * passing each value through transform with the account id of its socket.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

private suspend inline fun <T, R> collectMergedSpaces(
    collector: FlowCollector<R>,
    sockets: List<RTSocket>,
    crossinline block: suspend PhxSpaceChannelApi.() -> Flow<T>,
    noinline transform: (AccountId, T) -> R,
) {
    // merge collects the per-socket flows concurrently, so values interleave as they arrive, and
    // an empty socket list completes at once.
    collector.emitAll(
        merge(
            sockets.map { socket ->
                (socket.spaceChannel as RTSocket.PhxChannelKeeper).api
                    .block()
                    .map { value -> transform(socket.accountId, value) }
            },
        ),
    )
}
