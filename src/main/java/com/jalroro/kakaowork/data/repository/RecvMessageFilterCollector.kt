/*
 * Forwards a received message downstream only if it belongs to the given conversation and is newer
 * than its last known message.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.MessageRecv
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import kotlinx.coroutines.flow.FlowCollector

internal class RecvMessageFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val conversation: Conversation
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val recv = value as MessageRecv
        // With lastMessageId 10, a message with id 10 or lower is dropped and one with id 11
        // passes.
        if (recv.message.convoId == conversation.id && recv.message.id > conversation.lastMessageId) {
            collector.emit(value)
        }
    }
}
