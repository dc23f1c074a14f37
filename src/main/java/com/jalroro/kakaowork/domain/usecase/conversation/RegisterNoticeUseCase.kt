/*
 * Turns a message into a notice for its conversation. It creates the notice, loads that
 * conversation, commits the notice as a message of the conversation's type, and then records the
 * notice as the conversation's last message.
 */
package com.jalroro.kakaowork.domain.usecase.conversation

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import com.jalroro.kakaowork.domain.repository.NoticeRepository

class RegisterNoticeUseCase(
    private val noticeRepository: NoticeRepository,
    private val messageRepository: MessageRepository,
    private val conversationRepository: ConversationRepository
) {
    suspend operator fun invoke(id: AccountId, message: BaseMessage) {
        val notice = noticeRepository.createNotice(id, message.convoId, message.id)
        // The conversation is looked up by the notice's convoId rather than the message's, and its
        // type is needed for the commit.
        val convo = conversationRepository.getConversation(id, notice.convoId)

        messageRepository.commitMessage(id, convo.type, notice)
        conversationRepository.updateLastMessage(id, notice, true)
    }
}
