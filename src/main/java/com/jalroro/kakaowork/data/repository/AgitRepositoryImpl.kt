/*
 * Handles Agit-related requests for one account's conversation. URL validation and posting go
 * straight to an AgitService built for that account. Saving or deleting Agit info sends a
 * conversation preference update and stores the conversation the server returns in the local DAO.
 * Syncing writes the given list to the local row without any network call.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.remote.model.ConvoPrefReq
import com.jalroro.kakaowork.data.source.remote.model.PostingAgitReq
import com.jalroro.kakaowork.data.source.remote.model.PostingAgitResp
import com.jalroro.kakaowork.data.source.remote.model.ValidateUrlReq
import com.jalroro.kakaowork.data.source.remote.model.ValidateUrlResp
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo
import com.jalroro.kakaowork.data.source.remote.service.AgitService
import com.jalroro.kakaowork.domain.repository.AgitRepository

internal class AgitRepositoryImpl(
    private val agitServiceFactory: ServiceFactory<AgitService>,
    private val conversationDao: ConversationDao
) : AgitRepository {

    override suspend fun validateUrl(id: AccountId, url: String): ValidateUrlResp {
        return agitServiceFactory.create(id).validateUrl(ValidateUrlReq(url))
    }

    override suspend fun posting(id: AccountId, req: PostingAgitReq): PostingAgitResp {
        return agitServiceFactory.create(id).posting(req)
    }

    /**
     * Sends a preference list holding only this entry, so the request carries no other Agit
     * entries already attached to the conversation.
     */
    override suspend fun saveAgitInfo(id: AccountId, convoId: Long, agitInfo: AgitInfo) =
        updatePref(id, convoId, ConvoPrefReq(agit = listOf(agitInfo)))

    /**
     * An empty agit list in the preference request is how removal is expressed; the local row is
     * then rewritten from the server's reply.
     */
    override suspend fun deleteAgitInfo(id: AccountId, convoId: Long) =
        updatePref(id, convoId, ConvoPrefReq(agit = listOf()))

    override suspend fun syncAgitInfo(id: AccountId, convoId: Long, agitInfos: List<AgitInfo>) =
        conversationDao.updateAgitInfo(id, convoId, lastAgitInfo = agitInfos)

    /**
     * The local entity comes from the updated conversation in the response, not from the request.
     * If the service call throws, the DAO is not touched. The conversation's user secret is passed
     * separately to upsert.
     */
    private suspend fun updatePref(id: AccountId, convoId: Long, req: ConvoPrefReq) {
        val service = agitServiceFactory.create(id)
        val convo = service.update(convoId, req).conversation
        val entity = ConversationEntity.from(id, convo)
        conversationDao.upsert(entity = entity, userConvoSecret = convo.userSecret)
    }
}
