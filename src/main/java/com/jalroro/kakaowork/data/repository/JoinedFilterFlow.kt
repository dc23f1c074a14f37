/*
 * A cold flow that restricts a joined-event source to one conversation: each collect call collects
 * the source again, through a JoinedFilterCollector.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatJoinedRecv
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JoinedFilterFlow(
    private val source: Flow<VoiceChatJoinedRecv>,
    private val conversationId: Long
) : Flow<VoiceChatJoinedRecv> {
    override suspend fun collect(collector: FlowCollector<VoiceChatJoinedRecv>) {
        source.collect(JoinedFilterCollector(collector, conversationId))
    }
}
