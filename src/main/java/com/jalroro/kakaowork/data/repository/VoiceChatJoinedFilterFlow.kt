/*
 * Wraps an untyped upstream flow so that it emits only the join events for one conversation.
 * VoiceChatJoinedFilterCollector does the cast and the convoId check.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatJoinedRecv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VoiceChatJoinedFilterFlow(
    private val upstream: Flow<Any?>,
    private val conversationId: Long
) : Flow<VoiceChatJoinedRecv> {
    /**
     * Each call collects upstream again through a new filter collector, so separate collectors
     * share no state.
     */
    override suspend fun collect(collector: FlowCollector<VoiceChatJoinedRecv>) {
        upstream.collect(
            VoiceChatJoinedFilterCollector(
                collector = collector,
                conversationId = conversationId
            )
        )
    }
}
