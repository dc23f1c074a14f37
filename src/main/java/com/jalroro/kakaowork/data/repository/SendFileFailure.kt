/*
 * Marks a sent message as failed in the repository. Invoking it builds the account-conversation
 * key from the account and conversation ids, then passes that key to setFail along with the
 * conversation type, the message's request id and its uploaded info.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import kotlinx.coroutines.CoroutineScope

class SendFileFailure(
    private val repository: SendMessageRepositoryImpl,
    private val accountId: AccountId,
    private val convoId: Long,
    private val type: ConversationType,
    private val message: SendMessage
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val accountConversationId = AccountConversationId(accountId, convoId)
        val requestId = message.requestId
        // The message's uploadedInfo is passed on as it is, so setFail receives the same upload
        // token list the message carries.
        val uploadTokenList = message.uploadedInfo
        repository.setFail(accountConversationId, type, requestId, uploadTokenList)
    }
}
