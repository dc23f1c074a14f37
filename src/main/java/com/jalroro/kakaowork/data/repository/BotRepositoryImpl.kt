/*
 * Serves bot data for an account by forwarding each call to a BotService that the factory creates
 * for that account on every call, so this class keeps no state beyond the factory. Most responses
 * are unwrapped to their payload before returning.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.remote.model.BotListResp
import com.jalroro.kakaowork.data.source.remote.model.ModalReq
import com.jalroro.kakaowork.data.source.remote.model.ModalDto
import com.jalroro.kakaowork.data.source.remote.model.ShortcutDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.BotService
import com.jalroro.kakaowork.domain.repository.BotRepository

class BotRepositoryImpl(private val serviceFactory: ServiceFactory<BotService>) :
    BotRepository {

    override suspend fun getBotList(id: AccountId): BotListResp {
        // The whole BotListResp is returned, unlike the shortcut and modal calls, which unwrap a
        // field.
        return serviceFactory.create(id).getBotList()
    }

    override suspend fun getShortcutList(id: AccountId): List<ShortcutDto> {
        // Only the items list is returned, and any other fields of the response are dropped.
        return serviceFactory.create(id).getShortcutList().items
    }

    override suspend fun requestModal(conversationId: Long, messageId: Long, id: AccountId, token: String): ModalDto {
        // The service takes messageId before conversationId, the reverse of this method's
        // parameters. Only the dto field of the response is returned.
        return serviceFactory.create(id).requestModal(messageId, conversationId, token).dto
    }

    override suspend fun submitModal(id: AccountId,
                                     conversationId: Long,
                                     messageId: Long,
                                     token: String,
                                     values: Map<String, String>): String {
        // ModalReq takes messageId, conversationId, token, values in this order; the response
        // string is returned as is.
        return serviceFactory.create(id).submitModal(ModalReq(messageId, conversationId, token, values))
    }
}
