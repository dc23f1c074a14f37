package com.jalroro.kakaowork.data.di

import kotlinx.coroutines.flow.Flow

interface RTConvoServiceProvider {
    /**
     * The block receives untyped payloads, so it must check their type itself.
     */
    fun bindConversationChannel(
        convoId: Long,
        block: (Any?) -> Unit
    ): Flow<Unit>
}
