/*
 * Saves whether invites are allowed in this conversation through the repository inside
 * withLoading, launched in viewModelScope.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.internal.withLoading

import kotlinx.coroutines.launch

fun ConvoSettingViewModel.toggleInvite(isChecked: Boolean) {
    viewModelScope.launch {
        withLoading {
            conversationRepository.updateAllowInvite(accountId, conversationId, isChecked)
        }
    }
}
