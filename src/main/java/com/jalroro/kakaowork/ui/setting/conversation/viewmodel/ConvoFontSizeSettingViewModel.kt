/*
 * Gives a settings screen the current account and the conversation font size preference as a Flow.
 */
package com.jalroro.kakaowork.ui.setting.conversation.viewmodel

import androidx.lifecycle.ViewModel

import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository

import kotlinx.coroutines.flow.Flow

class ConvoFontSizeSettingViewModel(
    val preferenceProvider: PreferenceProvider,
    accountRepository: AccountRepository
) : ViewModel() {

    /**
     * Read once when the view model is created and not refreshed afterwards.
     */
    val account = accountRepository.getCurrentAccount()

    val fontSizeType: Flow<ConvoFontSizeType> = preferenceProvider.convoFontSize.asFlow()

}
