/*
 * A cold flow that emits the lastMessageId of each conversation row from the source. Rows whose
 * lastMessageId is null are skipped, so nothing is emitted for them instead of a placeholder
 * value.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.model.ConvoAndExtra

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncLastMessageIdFlow(private val source: Flow<ConvoAndExtra>) : Flow<Long> {
    override suspend fun collect(flow: FlowCollector<Long>) {
        source.collect { conversationAndExtra ->
            conversationAndExtra.conversation.lastMessageId?.let { lastMessageId ->
                flow.emit(lastMessageId)
            }
        }
    }
}
