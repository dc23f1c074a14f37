/*
 * Exposes the state flow of conversation types as a flow of non-null types, replacing each null
 * value with the type from the repository's stored conversation.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class MessageEntriesFlow(
    private val source: MutableStateFlow<ConversationType?>,
    private val model: MessageListViewModel,
    private val conversationId: Long?,
) : Flow<ConversationType> {
    override suspend fun collect(collector: FlowCollector<ConversationType>) {
        // Collecting a StateFlow never completes, so this suspends until the collecting coroutine
        // is cancelled.
        source
            .collect(MessageEntriesCollector(collector, model, conversationId))
    }
}
