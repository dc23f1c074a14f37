package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.entity.Message

import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that forwards a chat message downstream only while the chat sheet
 * is not visible.
 */
internal class ChatVisibilityFilterCollector(
    private val downstream: FlowCollector<Message.Chat>,
    private val fragment: ConferenceFragment
) : FlowCollector<Message.Chat> {
    override suspend fun emit(value: Message.Chat) {
        if (fragment.chatFragment.isVisible.not()) {
            downstream.emit(value)
        }
    }
}
