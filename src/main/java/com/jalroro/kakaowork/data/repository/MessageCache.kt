/*
 * Keeps messages per conversation in concurrent maps keyed by message id, and publishes each
 * conversation's map through a shared flow. add and addAll write into the map and then emit that
 * same map object, so collectors receive the live mutable map rather than a copy. Each flow is
 * created lazily with a replay of 1 and is seeded with the current map, so a new collector gets it
 * at once.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableSharedFlow

class MessageCache {
    internal val messages: ConcurrentHashMap<AccountConversationId, ConcurrentHashMap<Long, Message>> =
        ConcurrentHashMap()

    private val messageFlowMap: ConcurrentHashMap<AccountConversationId, MutableSharedFlow<ConcurrentHashMap<Long, Message>>> =
        ConcurrentHashMap()

    fun add(accountConversationId: AccountConversationId, message: Message) {
        val messages = messages(accountConversationId)
        // A message whose id is already cached replaces the earlier entry.
        messages[message.id] = message
        this.messages[accountConversationId] = messages
        messagesFlow(accountConversationId).tryEmit(messages)
    }

    fun addAll(accountConversationId: AccountConversationId, messages: List<Message>) {
        val cachedMessages = messages(accountConversationId)
        // If the list holds duplicate ids, associateBy keeps the later one; for two messages with
        // id 5, the second is stored.
        cachedMessages.putAll(messages.associateBy { it.id })
        this.messages[accountConversationId] = cachedMessages
        messagesFlow(accountConversationId).tryEmit(cachedMessages)
    }

    /**
     * Looking up an unknown conversation creates and stores an empty map for it as a side effect.
     */
    fun message(accountConversationId: AccountConversationId, messageId: Long): Message? =
        messages(accountConversationId)[messageId]

    internal fun messages(accountConversationId: AccountConversationId) =
        messages.computeIfAbsent(accountConversationId) { ConcurrentHashMap() }

    fun messagesFlow(accountConversationId: AccountConversationId) =
        messageFlowMap.computeIfAbsent(accountConversationId) {
            // The first argument is the replay count, the second the extra buffer capacity.
            MutableSharedFlow<ConcurrentHashMap<Long, Message>>(
                1,
                1
            ).apply {
                // Seeding also creates the conversation's message map if it does not exist yet.
                tryEmit(messages(accountConversationId))
            }
        }
}
