/*
 * Holds sent messages in memory for each conversation, keyed by requestId. Each conversation also
 * has a shared flow that replays the latest map. upsert writes into the conversation's map and
 * then emits that same map instance, so collectors receive a live, mutable map rather than a
 * snapshot.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.flow.MutableSharedFlow

class SendMessageCache {
    /**
     * Outer key is the conversation, inner key is the message requestId; a repeated requestId
     * overwrites the earlier entry.
     */
    internal val sendMessages = ConcurrentHashMap<AccountConversationId, ConcurrentHashMap<String, SendMessage>>()
    private val messageFlowMap = ConcurrentHashMap<AccountConversationId, MutableSharedFlow<ConcurrentHashMap<String, SendMessage>>>()
    fun sendMessagesFlow(accountConversationId: AccountConversationId): MutableSharedFlow<ConcurrentHashMap<String, SendMessage>> =
        messageFlowMap.computeIfAbsent(accountConversationId) {
            // replay = 1 lets late collectors get the latest map at once. The extra slot gives
            // tryEmit room while a collector is slow; if the buffer is still full, tryEmit returns
            // false and that emission is dropped.
            MutableSharedFlow<ConcurrentHashMap<String, SendMessage>>(replay = 1, extraBufferCapacity = 1).also {
                // Seeds the flow with the current map. A conversation with no entries yet gets a
                // fresh empty map that is not stored.
                it.tryEmit(messages(accountConversationId))
            }
        }

    fun upsert(accountConversationId: AccountConversationId, message: SendMessage) {
        // When the conversation has no map yet, one is created and stored atomically before emitting.
        val messages = sendMessages.computeIfAbsent(accountConversationId) { ConcurrentHashMap() }
        messages[message.requestId] = message
        this@SendMessageCache.sendMessages[accountConversationId] = messages
        sendMessagesFlow(accountConversationId).tryEmit(messages)
    }

    fun message(accountConversationId: AccountConversationId, requestId: String): SendMessage? {
        return messages(accountConversationId)[requestId]

    }

    fun messages(accountConversationId: AccountConversationId) : ConcurrentHashMap<String, SendMessage> {
        // The empty fallback is not stored, so writes made to it are lost.
        return sendMessages[accountConversationId] ?: ConcurrentHashMap()

    }

}
