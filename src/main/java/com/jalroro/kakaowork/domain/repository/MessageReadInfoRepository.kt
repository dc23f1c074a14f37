/*
 * Declares read-receipt data for a conversation. Collecting and deleting act by convoId alone,
 * while bindReadInfo streams the list per account.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.Flow
import com.jalroro.kakaowork.data.source.remote.model.message.MessageReadInfo

interface MessageReadInfoRepository {

    suspend fun collectMessageReadInfo(convoId: Long)

    suspend fun deleteByConvoId(convoId: Long)

    fun bindReadInfo(accountId: AccountId, convoId: Long): Flow<List<MessageReadInfo>>
}
