/*
 * Emits the constructor's conversation id once into each given collector, the same way as the
 * First variant.
 */
package com.jalroro.kakaowork.data.repository

import kotlinx.coroutines.flow.FlowCollector

class BindConversationConvoIdsSecond(
    private val conversationId: Long,
) {
    suspend operator fun invoke(collector: FlowCollector<Long>) {
        collector.emit(conversationId)
    }
}
