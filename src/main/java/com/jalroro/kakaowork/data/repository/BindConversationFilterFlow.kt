/*
 * Wraps a shared source of (id, conversation) pairs as a flow. Each collection subscribes to the
 * source through BindConversationFilterCollector, so the given collector receives only the pairs
 * for one conversation id.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class BindConversationFilterFlow(
    private val source: MutableSharedFlow<Pair<Long, Conversation>>,
    private val conversationId: Long,
) : Flow<Pair<Long, Conversation>> {
    override suspend fun collect(collector: FlowCollector<Pair<Long, Conversation>>) {
        source.collect(BindConversationFilterCollector(collector, conversationId))
    }
}
