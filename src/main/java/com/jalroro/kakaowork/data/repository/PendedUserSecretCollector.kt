package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.remote.model.UpdateConvoSecretReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom [kotlinx.coroutines.flow.FlowCollector] which collects [Triple].
 *
 * This collector sends the conversation secret, encrypted by space key and by user key,
 * to the server, then updates the local [ConversationEntity] with the returned conversation.
 *
 * */
class PendedUserSecretCollector<T>(private val repository: ConversationRepositoryImpl) :
    FlowCollector<Triple<AccountId, Long, List<Long>>> {

    override suspend fun emit(value: Triple<AccountId, Long, List<Long>>) {
        val (accountId, convoId, userIds) = value
        val convoSecret = repository.secretGarden.getConvoSecret(accountId, convoId)
        // Both encryptions use the same secret and the same user ids, and the request carries
        // both.
        val encSecretBySpace = repository.encryptWithSpaceKey(accountId, convoSecret, userIds)
        val encSecretByUserId = repository.encryptWithUserKey(accountId, convoSecret, userIds)

        val body = UpdateConvoSecretReq(encSecretBySpace, encSecretByUserId)
        val result = repository.conversationService(accountId).addUserConvoSecrets(convoId, body)
        // Upserts the conversation as returned by the server, with its user secret, so the local
        // row follows the server response rather than the local copy.
        repository.conversationDao.upsert(ConversationEntity.from(accountId, result.conversation),
            result.conversation.userSecret)
    }
}
