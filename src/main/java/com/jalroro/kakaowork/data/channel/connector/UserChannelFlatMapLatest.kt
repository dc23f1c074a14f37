/*
 * Builds one mapped flow per socket from its user channel api, merges them so values from all
 * accounts interleave, and emits them into the collector until every merged flow completes.
 */
package com.jalroro.kakaowork.data.channel.connector

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.merge
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserChannelFlatMapLatest<T, R>(
    private val block: suspend (RTUserChannelApi) -> Flow<T>,
    private val transform: (AccountId, T) -> R
) {
    suspend fun collect(collector: FlowCollector<R>, sockets: List<RTSocket>) {
        // An empty socket list merges into a flow that completes at once.
        val flow = sockets.map { socket ->
            val keeper = socket.userChannel
            // The block runs eagerly for each socket while the list is built.
            val upstream = block(keeper.api)
            UserChannelMappedFlow(
                upstream,
                transform,
                socket
            )
        }.merge()

        collector.emitAll(flow)
    }
}
