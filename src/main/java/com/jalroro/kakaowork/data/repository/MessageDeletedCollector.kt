/*
 * Treats each received update as a removal. It converts the update to a message for the account,
 * drops it from the recent notices, and then refreshes the conversation's last message with the
 * false flag.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.converter.toMessage
import com.jalroro.kakaowork.data.source.remote.model.MessageUpdateRecv
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.FlowCollector

class MessageDeletedCollector(
    private val repository: ConversationRepositoryImpl,
    private val accountId: AccountId
) : FlowCollector<MessageUpdateRecv> {

    override suspend fun emit(value: MessageUpdateRecv) {
        val convoMessage = value.message.toMessage(accountId)
        repository.deleteRecentNotice(accountId, convoMessage)
        repository.updateLastMessage(accountId, convoMessage, false)
    }
}
