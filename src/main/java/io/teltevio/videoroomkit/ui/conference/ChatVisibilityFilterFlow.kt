package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.entity.Message

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** See [ChatVisibilityFilterCollector]. Wraps a `Flow<Message.Chat>` and drops items while the chat sheet is visible. */
internal class ChatVisibilityFilterFlow(
    private val source: Flow<Message.Chat>,
    private val fragment: ConferenceFragment,
) : Flow<Message.Chat> {
    override suspend fun collect(collector: FlowCollector<Message.Chat>) {
        source.collect(ChatVisibilityFilterCollector(collector, fragment))
    }
}
