/*
 * Converts each database row into a Conversation for the downstream collector, passing the account
 * id, the repository's sendMessageCache and a push flag to Conversation.from.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.model.ConvoAndExtra
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

import kotlinx.coroutines.flow.FlowCollector

/**
 * @param collector 하위 flow
 */
class BindConversationMappedCollector(
    private val collector: FlowCollector<Conversation>,
    private val accountId: AccountId,
    private val repository: ConversationRepositoryImpl,
    private val excluded: Boolean,
) : FlowCollector<ConvoAndExtra> {
    override suspend fun emit(value: ConvoAndExtra) {
        // Only an explicit false counts. With excluded true, allowPush of null or true gives false
        // here, so Conversation.from receives true. With excluded false, Conversation.from always
        // receives true.
        val pushNotAllowed = excluded && value.conversation.allowPush == false
        collector.emit(Conversation.from(
            accountId,
            value,
            repository.sendMessageCache,
            pushNotAllowed.not(),
        ))
    }
}
