package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.State

/**
 * Combines received messages with locally sent ones. A local copy whose request id
 * already arrived as the account's own message is dropped; failed copies of those
 * are queued in the repository for cleanup.
 */
class MessageListMerger(
    private val accountId: AccountId,
    private val repository: MessageRepositoryImpl
) {

    fun merge(messages: List<Message>, sendMessages: List<SendMessage>): List<Message> {
        val list = messages
        val currentMessageIdList = mutableListOf<String>()

        // Only this account's own messages are collected, so a message from another user never
        // hides a local copy.
        messages.toMutableList().filter { it.userId == accountId.value }.also { messageList ->
            messageList.forEach { message ->
                currentMessageIdList.add(message.requestId)
            }
        }


        // A failed local copy whose request id already arrived is queued for cleanup, and the
        // filter below also drops it.
        sendMessages.filter { message ->
            message.currentUploadState == State.FAILED &&
                    currentMessageIdList.contains(message.requestId)
        }.also { failedMessageList ->
            failedMessageList.forEach {
                repository.failedMessages.add(it.requestId)
            }
        }

        // Received messages come first, then the remaining local copies, with no re-sort. Example:
        // received [A(req1)] and local [req1 FAILED, req2 SENDING] give [A, req2], and req1 is
        // queued.
        val merged =
            list + sendMessages.filter { !currentMessageIdList.contains(it.requestId) }

        return merged
    }
}
