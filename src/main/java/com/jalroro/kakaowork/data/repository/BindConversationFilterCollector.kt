/*
 * Passes on only the pairs whose first element equals the stored conversation id, forwarding them
 * unchanged to the downstream collector and dropping all others.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

import kotlinx.coroutines.flow.FlowCollector

/**
 * @param collector 하위 flow
 */
class BindConversationFilterCollector(
    private val collector: FlowCollector<Pair<Long, Conversation>>,
    private val conversationId: Long,
) : FlowCollector<Pair<Long, Conversation>> {
    override suspend fun emit(value: Pair<Long, Conversation>) {
        if (value.first == conversationId) {
            collector.emit(value)
        }
    }
}
