package com.jalroro.kakaowork.ui.setting.alarm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class KeywordAlarmViewModel(
    internal val preferenceProvider: PreferenceProvider,
    private val accountRepository: AccountRepository,
    private val accountSettingRepository: AccountSettingRepository,
) : ViewModel() {

    /**
     * Resolved once at construction, so this view model stays bound to the account that was in the
     * foreground when it was created.
     */
    internal val accountId = requireNotNull(accountRepository.getForegroundAccountId())

    val keywordAlarmEnabled = preferenceProvider.keywordAlarmEnabled.asFlow(accountId)

    /**
     * ALARM00 is shown until the account setting flow first emits.
     */
    private val _keywordAlarmSound = MutableStateFlow(AlarmSounds.ALARM00)
    val keywordAlarmSound = _keywordAlarmSound.asStateFlow()

    init {
        viewModelScope.launch {
            // This collector is the only writer of the sound state, so the UI follows the
            // repository.
            accountSettingRepository.bindAccountSetting(accountId).collectLatest {
                _keywordAlarmSound.value = it.keywordAlarmSound
            }
        }
    }

    /**
     * The state is not set here; the new sound appears only once the bound setting flow emits it.
     */
    fun setKeywordAlarmSound(alarmSound: AlarmSounds) {
        viewModelScope.launch {
            accountSettingRepository.setKeywordAlarmSound(accountId, alarmSound)
        }
    }
}
