/*
 * Renames the view model's conversation in a coroutine, logging any failure with Timber and
 * passing it to handleCommonErrorToast instead of rethrowing it.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.extension.error.handleCommonErrorToast

import kotlinx.coroutines.launch

import timber.log.Timber

fun ConvoSettingViewModel.changeConvoTitle(newTitle: String?) {
    viewModelScope.launch {
        try {
            // The conversation is loaded first; the result itself isn't used.
            conversationRepository.getConversation(
                accountId,
                conversationId
            )
            // A null title is sent as an empty string.
            conversationRepository.updateName(accountId, conversationId, newTitle ?: "")
        } catch (t: Throwable) {
            Timber.e(t)
            handleCommonErrorToast(t)
        }
    }
}
