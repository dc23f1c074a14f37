/*
 * Leaves the conversation, deletes the account's notification channel, then signals
 * finishConversation; if either call throws, the error is only logged and no finish signal is
 * posted.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.internal.withLoading

import kotlinx.coroutines.launch

import timber.log.Timber

fun ConvoSettingViewModel.leave(sendFeedMessage: Boolean) {
    viewModelScope.launch {
        try {
            withLoading {
                conversationRepository.leaveConversation(accountId, conversationId, sendFeedMessage)
                notificationChannelManager.deleteChannel(accountId)

            }
            _finishConversation.postValue(Unit)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }
}
