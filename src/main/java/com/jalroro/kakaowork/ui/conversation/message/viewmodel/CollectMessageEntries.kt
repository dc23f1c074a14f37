/*
 * Forwards every message list the repository observes for one conversation into the collector,
 * each mapped to display entries for the paired capture mode and conversation type.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal suspend fun collectMessageEntries(
    collector: FlowCollector<Any?>,
    pair: Pair<CaptureMode, ConversationType>,
    model: MessageListViewModel,
    conversationId: Long?,
) {
    val (mode, conversationType) = pair
    // Suspends for as long as the repository flow keeps emitting; a null conversationId throws at
    // the `!!`.
    collector.emitAll(
        model.messageRepository
            .observeMessageList(model.accountId, conversationId!!, conversationType)
            .map { messages -> model.toMessageEntries(messages, mode, conversationType) },
    )
}
