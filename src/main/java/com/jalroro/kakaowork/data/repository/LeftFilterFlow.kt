/*
 * A cold flow that restricts a left-event source to one conversation: each collect call collects
 * the source again, through a LeftFilterCollector.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatLeftRecv
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LeftFilterFlow(
    private val source: Flow<VoiceChatLeftRecv>,
    private val conversationId: Long
) : Flow<VoiceChatLeftRecv> {
    override suspend fun collect(collector: FlowCollector<VoiceChatLeftRecv>) {
        source.collect(LeftFilterCollector(collector, conversationId))
    }
}
