package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.MessageReadInfo
import com.jalroro.kakaowork.domain.repository.MessageReadInfoRepository
import kotlinx.coroutines.flow.first

class GetReadInfoUseCase(private val messageReadInfoRepository: MessageReadInfoRepository) {
    /**
     * The members whose last read message in the conversation comes before the given message,
     * as the conversation's read infos stand now.
     */
    suspend fun getUnreadList(accountId: AccountId, messageId: Long, convoId: Long): List<MessageReadInfo> =
        messageReadInfoRepository.bindReadInfo(accountId, convoId).first().filter { it.messageId < messageId }
}
