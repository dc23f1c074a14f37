/*
 * Cleans up one conversation's caches. It removes the received-message cache entry, then removes
 * queued failed request ids and sent local copies from the send cache, and finally empties the
 * failed-id queue.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.message.State
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Clears the conversation's message caches once the message list flow completes, dropping
 * its cached messages, queued failed messages and already sent local copies.
 */
class MessageListCatchHandler(
    private val repository: MessageRepositoryImpl,
    private val accountConversationId: AccountConversationId
) {

    fun handle(collector: kotlinx.coroutines.flow.FlowCollector<*>, e: Throwable?) {
        // launch returns at once, so the cleanup runs later on the main dispatcher rather than
        // before handle returns.
        MainScope().launch {
            repository.messageCache.messages.remove(accountConversationId)

            val failedMessages = repository.failedMessages

            repository.sendMessageCache.messages(accountConversationId).also { sendMessages ->
                failedMessages.forEach { requestId ->
                    sendMessages.remove(requestId)
                }

                sendMessages.values.filter { it.currentUploadState == State.SENT }
                    .forEach { sendMessages.remove(it.requestId) }
            }

            // Cleared only after the loop above has used these ids; clearing first would leave the
            // failed copies in the send cache.
            failedMessages.clear()
        }
    }
}
