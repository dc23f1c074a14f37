/*
 * Saves the conversation's alarm on or off state through the repository inside withLoading,
 * launched in viewModelScope.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.internal.withLoading

import kotlinx.coroutines.launch

fun ConvoSettingViewModel.toggleAlarm(isChecked: Boolean) {
    viewModelScope.launch {
        withLoading {
            conversationRepository.updateAlarm(accountId, conversationId, isChecked)
        }
    }
}
