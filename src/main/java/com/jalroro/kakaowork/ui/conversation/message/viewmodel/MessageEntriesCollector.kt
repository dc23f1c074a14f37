package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the given conversation type, or loads it from the conversation when it is not known yet.
 */
internal class MessageEntriesCollector(
    private val collector: FlowCollector<ConversationType>,
    private val model: MessageListViewModel,
    private val conversationId: Long?,
) : FlowCollector<ConversationType?> {
    /**
     * A null type falls back to the stored conversation's type, fetched again on every null
     * emission; a null conversationId then throws.
     */
    override suspend fun emit(value: ConversationType?) {
        collector.emit(
            value ?: model.conversationRepository.getConversation(
                model.accountId,
                conversationId!!,
            ).type,
        )
    }
}
