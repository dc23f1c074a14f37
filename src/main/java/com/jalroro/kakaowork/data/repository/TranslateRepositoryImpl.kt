/*
 * Translates one chat message through a realtime user service and keeps the results in memory and,
 * depending on the conversation type, in a local database or an in-memory message cache. The
 * translate method sends a one-message request in the device language, reads the last message in
 * the reply, and then stores or clears the result. An in-memory map from message id to text backs
 * getTranslate. getTranslateCache fills that map from the database for one room, and
 * deleteAllTranslate empties both the map and the database. A state flow of loading flags feeds
 * progress, which reports for one message id whether that message is loading.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.MessageExtraDao
import com.jalroro.kakaowork.data.source.remote.model.TranslateMsgReqDto
import com.jalroro.kakaowork.data.source.remote.model.TranslateReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.translate.TranslateMessage
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.domain.repository.TranslateRepository
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class TranslateRepositoryImpl(
    private val rtUserServiceFactory: ServiceFactory<RTUserService>,
    private val messageExtraDao: MessageExtraDao,
    private val messageCache: MessageCache,
) : TranslateRepository {

    /***************************************************************************
     * VARIABLE
     ***************************************************************************/

    private val translateCache: MutableMap<Long, String?> = mutableMapOf()
    /**
     * After any loadingTranslate call this map holds only that one message's flag.
     */
    private val translateLoadingCache = MutableStateFlow<Map<Long, Boolean>>(emptyMap())

    /***************************************************************************
     * FUNCTION
     ***************************************************************************/
    override suspend fun deleteAllTranslate() {
        // The memory map is cleared first, so getTranslate returns null as soon as this function
        // starts, even before the database delete finishes.
        translateCache.clear()
        messageExtraDao.deleteAllTranslate()
    }

    override fun getTranslate(
        messageId: Long,
    ): String? = translateCache[messageId]

    /**
     * Rows with a null translation are skipped. Matching ids in memory are overwritten, and
     * entries from other rooms stay in the map.
     */
    override suspend fun getTranslateCache(
        roomId: Long,
    ) = messageExtraDao
        .getTranslateMessages(roomId)
        .mapNotNull {
            it.translate
                ?.let { translateStr ->
                    it.id to translateStr
                }
        }
        .let { translateMap ->
            translateCache.putAll(
                translateMap,
            )
        }

    override fun loadingTranslate(
        message: Message,
        isLoading: Boolean,
    ) {
        // This replaces the whole map, so marking message 2 drops any flag for message 1, and
        // progress for message 1 then falls back to false.
        translateLoadingCache.value = mapOf(
            message.id to isLoading,
        )
    }

    override fun progress(
        messageId: Long,
    ): Flow<Boolean> {
        return translateLoadingCache
            .map {
                // Any id missing from the current map reads as false, for example before
                // loadingTranslate has been called.
                it.getOrDefault(
                    key = messageId,
                    defaultValue = false,
                )
            }
    }

    override suspend fun translate(
        id: AccountId,
        type: ConversationType,
        message: Message,
    ): TranslateMessage {
        // Java 의 인도네시아어 locale 언어값 "in" 을 "id" 로 변환
        val lang = Locale.getDefault()
            .language
            .let {
                if (it == "in") {
                    "id"
                } else {
                    it
                }
            }
        val translateReq = listOf(
            message,
        )
            .map {
                // Escaped parentheses are unescaped before sending, so "a\(b\)" becomes "a(b)". A
                // null text stays null.
                TranslateMsgReqDto(
                    messageId = it.id,
                    requestId = it.requestId,
                    text = it.text
                        ?.replace(
                            oldValue = "\\(",
                            newValue = "(",
                        )
                        ?.replace(
                            oldValue = "\\)",
                            newValue = ")",
                        ),
                )
            }
            .let {
                TranslateReq(
                    messages = it,
                    targetLang = lang,
                )
            }
        val rtUserService = rtUserServiceFactory.create(id)
        // Only the last reply message is used. An empty list makes last() throw
        // NoSuchElementException.
        val translate = rtUserService.translate(translateReq)
            .messages
            .last()
            .let {
                TranslateMessage(
                    messageId = it.messageId,
                    requestId = it.requestId,
                    text = it.text,
                    errorCode = it.errorCode,
                )
            }
        // A null or blank error code counts as success, and any other value counts as failure.
        if (!translate.errorCode.isNullOrBlank()) {
            // Secret conversations keep their state only in the message cache, keyed by account
            // and conversation. If the message is not cached, nothing is written.
            if (type.isSecret) {
                messageCache
                    .message(
                        accountConversationId = AccountConversationId(
                            accountId = id,
                            conversationId = message.convoId,
                        ),
                        messageId = message.id,
                    )
                    .let {
                        // On failure, the cached copy of the message has its text set to an empty
                        // string.
                        it?.copy(
                            text = "",
                        )
                    }
                    ?.apply {
                        messageCache.add(
                            accountConversationId = AccountConversationId(
                                accountId = id,
                                conversationId = message.convoId,
                            ),
                            message = this,
                        )
                    }
            } else {
                // For other conversation types, the stored translation row for this message is
                // deleted. The memory map is left unchanged.
                messageExtraDao.deleteTranslate(
                    messageId = message.id,
                )
            }
        } else {
            // The memory map is updated before anything is stored, for every conversation type, so
            // getTranslate sees the new text right away. The text may be null.
            translateCache[message.id] = translate.text
            if (type.isSecret) {
                messageCache
                    .message(
                        accountConversationId = AccountConversationId(
                            accountId = id,
                            conversationId = message.convoId,
                        ),
                        messageId = message.id,
                    )
                    .let {
                        // The cached message's own text is replaced with the translation.
                        it?.copy(
                            text = translate.text,
                        )
                    }
                    ?.apply {
                        messageCache.add(
                            accountConversationId = AccountConversationId(
                                accountId = id,
                                conversationId = message.convoId,
                            ),
                            message = this,
                        )
                    }
            } else {
                // The id comes from the reply rather than the request, and a null text is stored
                // as an empty string.
                messageExtraDao.translate(
                    conversationId = message.convoId,
                    messageId = translate.messageId,
                    translatedText = translate.text.orEmpty(),
                )
            }
        }

        // The error code is returned unchanged, so callers can tell a failure apart from a
        // success.
        return translate
    }
}
