/*
 * Turns an untyped upstream flow into one that emits only the leave events for one conversation.
 * VoiceChatLeftFilterCollector does the cast and the filtering.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatLeftRecv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 해당 대화방의 보이스챗 퇴장 이벤트만 전달
 */
internal class VoiceChatLeftFilterFlow(
    private val upstream: Flow<Any?>,
    private val conversationId: Long
) : Flow<VoiceChatLeftRecv> {
    /**
     * Each call collects upstream again through a new filter collector, so separate collectors
     * share no state.
     */
    override suspend fun collect(collector: FlowCollector<VoiceChatLeftRecv>) {
        upstream.collect(
            VoiceChatLeftFilterCollector(
                collector = collector,
                conversationId = conversationId
            )
        )
    }
}
