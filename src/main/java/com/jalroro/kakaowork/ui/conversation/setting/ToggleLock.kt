/*
 * Asks the repository to flip the conversation's lock, without withLoading or a try block.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

fun ConvoSettingViewModel.toggleLock() {
    viewModelScope.launch {
        conversationRepository.toggleLock(accountId, conversationId)
    }
}
