/*
 * Exposes a shared flow of message entry lists as a plain Flow. Each new collector is wrapped in
 * an ObserveMessagesFilterCollector bound to the view model, and that wrapper receives the shared
 * emissions.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

internal class ObserveMessagesFilterFlow(
    private val flow: SharedFlow<List<MessageEntry>>,
    private val model: MessageListViewModel
) : Flow<List<MessageEntry>> {
    override suspend fun collect(collector: FlowCollector<List<MessageEntry>>) {
        // A SharedFlow collection never completes normally, so this call suspends until the
        // collecting coroutine is cancelled.
        flow.collect(ObserveMessagesFilterCollector(collector, model))
    }
}
