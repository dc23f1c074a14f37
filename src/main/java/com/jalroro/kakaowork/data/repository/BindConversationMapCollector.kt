/*
 * Reduces each (id, conversation) pair to the conversation's own id, ignoring the pair's first
 * element, and emits that id downstream.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

import kotlinx.coroutines.flow.FlowCollector

/**
 * @param collector 하위 flow
 */
class BindConversationMapCollector(
    private val collector: FlowCollector<Long>,
) : FlowCollector<Pair<Long, Conversation>> {
    override suspend fun emit(value: Pair<Long, Conversation>) {
        collector.emit(value.second.id)
    }
}
