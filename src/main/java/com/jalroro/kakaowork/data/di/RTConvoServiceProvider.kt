package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.realtime.service.RTConversationService
import kotlinx.coroutines.flow.Flow

interface RTConvoServiceProvider {
    /**
     * The block picks the events to observe from the conversation's channel service.
     */
    fun <T> bindConversationChannel(
        conversationId: Long,
        block: (RTConversationService) -> Flow<T>
    ): Flow<T>
}
