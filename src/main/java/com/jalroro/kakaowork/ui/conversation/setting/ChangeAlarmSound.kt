/*
 * Stores the chosen alarm sound for the view model's account and conversation through the
 * repository, run in viewModelScope inside withLoading.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.internal.withLoading

import kotlinx.coroutines.launch

fun ConvoSettingViewModel.changeAlarmSound(alarmSound: AlarmSounds) {
    viewModelScope.launch {
        withLoading {
            conversationRepository.setAlarmSound(accountId, conversationId, alarmSound)
        }
    }
}
