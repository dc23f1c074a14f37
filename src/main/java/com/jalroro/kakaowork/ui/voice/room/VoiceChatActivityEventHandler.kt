/*
 * Opens the voice room's conversation after logging an analytics event. If the view model's
 * account id differs from the current account, it first calls switchAccount with the current
 * account.
 */
package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity

internal suspend fun VoiceChatActivity.goToConversation() {
    Analytics.event("음성채팅", "채팅방바로가기 클릭", null)
    val currentAccount = viewModel.accountRepository.getCurrentAccount()
    if (viewModel.accountId != currentAccount.accountId) {
        viewModel.switchSpaceUseCase.switchAccount(currentAccount)
    }

    ConversationActivity.start(this, viewModel.conversationId)
}
