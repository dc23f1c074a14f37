/*
 * ViewModel behind the support screen that holds the conversation and bot repositories.
 */
package com.jalroro.kakaowork.ui.setting.support

import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.BotRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository

class SupportViewModel(
    accountRepository: AccountRepository,
    private val conversationRepository: ConversationRepository,
    private val botRepository: BotRepository,
) : ViewModel() {
    /**
     * On construction it passes the foreground account id from accountRepository to requireNotNull
     * and keeps no reference to that repository.
     */
    init {
        accountRepository.getForegroundAccountId().requireNotNull()
    }
}
