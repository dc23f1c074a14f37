/*
 * Declares per-account operations on AgitInfo tied to conversations, along with URL validation and
 * posting through a PostingAgitReq.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.PostingAgitReq
import com.jalroro.kakaowork.data.source.remote.model.PostingAgitResp
import com.jalroro.kakaowork.data.source.remote.model.ValidateUrlResp
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo

interface AgitRepository {
    suspend fun saveAgitInfo(accountId: AccountId, id: Long, agitInfo: AgitInfo)

    suspend fun validateUrl(accountId: AccountId, url: String): ValidateUrlResp

    suspend fun posting(accountId: AccountId, req:PostingAgitReq): PostingAgitResp

    /**
     * Takes the whole list for one conversation at once, while saveAgitInfo and deleteAgitInfo
     * each act on a single entry by id.
     */
    suspend fun syncAgitInfo(accountId: AccountId, conversationId: Long, agitInfo: List<AgitInfo>)

    suspend fun deleteAgitInfo(accountId: AccountId, id: Long)
}
