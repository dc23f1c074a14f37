/*
 * Builds one message list for a conversation from stored messages and outgoing messages that are
 * not yet confirmed, then emits it to the collector. Stored messages come first. Outgoing ones
 * follow, except those whose requestId is already among this account's own stored messages. A
 * failed outgoing message that is already stored has its requestId recorded in the repository's
 * failedMessages.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.converter.toMessage
import com.jalroro.kakaowork.data.source.local.database.entity.SendMessageEntity
import com.jalroro.kakaowork.data.source.local.database.model.MessageAndExtra
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.LinkScrap
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest

import kotlinx.coroutines.flow.FlowCollector

class ObserveMessageListCombiner(
    private val accountId: AccountId,
    private val repository: MessageRepositoryImpl,
    private val conversationId: Long
) {
    suspend operator fun invoke(
        flow: FlowCollector<List<Any>>,
        local: List<MessageAndExtra>,
        sent: List<SendMessageEntity>
    ) {
        // 로컬 메시지
        val localMessages = local.map {
            // Translation and link scrap come from the joined extra rows, and scrap stays null
            // when no scrap row is attached.
            val message = it.message.toMessage()

            message.copy(
                translate = it.translate,
                scrap = it.linkScrapEntity?.run { LinkScrap.from(this) }
            )
        }

        // local 에 존재하는 나의 메시지
        val localMyMessageRequestIds = local.filter { it.message.userId == accountId.value }
            .map { it.message.requestId }

        // requestId 를 이용해서 중복 확인을 한다.
        val sentDistinct = sent.map {
            // This runs before the filter below, so a failed entry is still noted even though it
            // is then dropped. For example, stored requestIds [a] and sent [a FAILED, b] record a
            // and keep only b.
            if (it.state == State.FAILED && localMyMessageRequestIds.contains(it.requestId)) {
                repository.failedMessages.add(it.requestId)
            }

            val uploadRequest =
                UploadRequest(it.requestId, it.attachments, it.requestType)

            SendMessage(
                conversationId = conversationId,
                requestId = it.requestId,
                text = it.text,
                type = it.type,
                accountId = it.accountId.value,
                sourceMessageId = it.sourceMessageId,
                sourceUserId = it.sourceUserId,
                translate = false,
                emoticon = it.emoticon,
                blindText = it.blindText,
                attachmentData = uploadRequest,
                state = it.state,
                createdAt = it.createAt
            )
        }.filter { !localMyMessageRequestIds.contains(it.requestId) }

        // Nothing is sorted here: the list keeps stored order, then the order of sent.
        val result = (localMessages + sentDistinct)

        flow.emit(result)
    }
}
