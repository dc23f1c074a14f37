/*
 * Wraps an upstream flow of received messages so that each collection collects upstream through
 * ObserveIndicatorFilterCollector, yielding only one conversation's messages. It does nothing
 * until collected.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.MessageRecv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveIndicatorFilterFlow(
    private val upstream: Flow<MessageRecv>,
    private val conversationId: Long
) : Flow<MessageRecv> {
    override suspend fun collect(collector: FlowCollector<MessageRecv>) {
        upstream.collect(
            ObserveIndicatorFilterCollector(
                collector,
                conversationId
            )
        )
    }
}
