/*
 * Exposes an untyped upstream flow as a flow of mic status change events for one conversation.
 * VoiceChatMikeFilterCollector does the cast and the convoId filter.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatMikeStatusChangedRecv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VoiceChatMikeFilterFlow(
    private val upstream: Flow<Any?>,
    private val conversationId: Long
) : Flow<VoiceChatMikeStatusChangedRecv> {
    /**
     * Each call collects upstream again with a new filter collector.
     */
    override suspend fun collect(collector: FlowCollector<VoiceChatMikeStatusChangedRecv>) {
        upstream.collect(
            VoiceChatMikeFilterCollector(
                collector = collector,
                conversationId = conversationId
            )
        )
    }
}
