/*
 * Declares the bot operations for an account: listing bots and shortcuts, and requesting and
 * submitting modals.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.BotListResp
import com.jalroro.kakaowork.data.source.remote.model.ShortcutDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.ModalDto

interface BotRepository {
    suspend fun getBotList(accountId: AccountId): BotListResp

    suspend fun requestModal(id:Long, spaceId:Long, accountId: AccountId, inputData:String): ModalDto

    suspend fun getShortcutList(accountId:AccountId): List<ShortcutDto>

    /**
     * Repeats the id, spaceId and inputData given to requestModal and adds the field values as a
     * String map. The String it returns has no fixed form here.
     */
    suspend fun submitModal(
        accountId: AccountId,
        id: Long,
        spaceId: Long,
        inputData: String,
        packedData: Map<String, String>
    ): String
}
