/*
 * Declares message translation: a suspend translate call returning a TranslateMessage, a
 * per-message Boolean progress Flow, and cached text lookups by message id.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.translate.TranslateMessage
import kotlinx.coroutines.flow.Flow

interface TranslateRepository {
    suspend fun getTranslateCache(messageId: Long)

    suspend fun translate(
        accountId: AccountId,
        type: ConversationType,
        message: Message
    ): TranslateMessage

    suspend fun deleteAllTranslate()
    fun progress(messageId: Long): Flow<Boolean>

    /**
     * Not suspending and nullable, so callers get an immediate answer and must handle null.
     */
    fun getTranslate(messageId: Long): String?

    fun loadingTranslate(message: Message, isUpdate: Boolean)
}
