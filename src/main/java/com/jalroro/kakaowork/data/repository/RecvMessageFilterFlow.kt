/*
 * Narrows a stream of received messages to those for one conversation that are newer than its
 * lastMessageId, using the Conversation given at construction for every collect call.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.MessageRecv
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecvMessageFilterFlow(
    private val conversation: Conversation,
    private val flow: Flow<MessageRecv>
) : Flow<MessageRecv> {
    override suspend fun collect(collector: FlowCollector<MessageRecv>) {
        flow.collect(RecvMessageFilterCollector(collector, conversation))
    }
}
