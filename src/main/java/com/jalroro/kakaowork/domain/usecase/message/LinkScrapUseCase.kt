package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.data.source.remote.model.message.LinkScrap
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository

class LinkScrapUseCase(
    private val accountRepository: AccountRepository,
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository
) {
    /**
     * The preview of a link in a message of the current account, requested for the account's
     * space; with no preview found, a scrap that holds only the url.
     */
    suspend operator fun invoke(conversationId: Long, messageId: Long, url: String): LinkScrap {
        val account = accountRepository.getCurrentAccount()
        val conversation = conversationRepository.getConversation(account.accountId, conversationId)
        return messageRepository.getLinkScrap(account.accountId, conversation.type, conversationId, messageId, url, account.space.id)
            ?: LinkScrap(url)
    }
}
