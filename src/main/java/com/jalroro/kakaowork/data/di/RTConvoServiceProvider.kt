package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.realtime.service.RTConversationService
import kotlinx.coroutines.flow.Flow

interface RTConvoServiceProvider {
    /**
     * The block receives untyped payloads, so it must check their type itself.
     */
    fun <T> bindConversationChannel(
        conversationId: Long,
        block: (RTConversationService) -> Flow<T>
    ): Flow<T>
}
