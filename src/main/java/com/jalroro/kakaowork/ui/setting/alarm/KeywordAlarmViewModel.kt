/*
 * Keeps the keyword alarm settings of the foreground account for the keyword alarm screen. The
 * enabled switch and keyword list are stored in the preference provider under the account id. The
 * alarm sound is stored in the account setting repository. onEvent sends each screen event to one
 * of these two stores, and the sound flow is updated only from the repository's stream.
 */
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
     * Read once and used as the key for every read and write below.
     */
    internal val accountId = requireNotNull(accountRepository.getForegroundAccountId())

    val keywordAlarmEnabled = preferenceProvider.keywordAlarmEnabled.asFlow(accountId)

    /**
     * ALARM00 is shown only until the repository's first emission.
     */
    private val _keywordAlarmSound = MutableStateFlow(AlarmSounds.ALARM00)
    val keywordAlarmSound = _keywordAlarmSound.asStateFlow()

    init {
        viewModelScope.launch {
            // This collection runs in viewModelScope, so it stops when the view model is cleared.
            accountSettingRepository.bindAccountSetting(accountId).collectLatest {
                _keywordAlarmSound.value = it.keywordAlarmSound
            }
        }
    }

    /**
     * Stores what the keyword screen changes for the foreground account. A duplicate is shown by
     * the screen itself and changes nothing here.
     */
    fun onEvent(event: KeywordAlarmActivity.KeywordAlarmEvent) {
        when (event) {
            is KeywordAlarmActivity.KeywordAlarmEvent.KeywordAlarmsEnabled ->
                preferenceProvider.keywordAlarmEnabled[accountId] = event.enabled
            // An empty keyword never reaches the stored list.
            is KeywordAlarmActivity.KeywordAlarmEvent.AddKeywordAlarms -> if (event.keyword.isNotEmpty()) {
                // The keyword is appended at the end of the list, and the deletion below removes
                // only the first equal entry.
                preferenceProvider.keywordAlarms.compute(accountId) { it + event.keyword }
            }
            is KeywordAlarmActivity.KeywordAlarmEvent.DeleteKeywordAlarms ->
                preferenceProvider.keywordAlarms.compute(accountId) { it - event.keyword }
            is KeywordAlarmActivity.KeywordAlarmEvent.SetKeywordAlarms ->
                preferenceProvider.keywordAlarms.compute(accountId) {
                    // Replaces one entry in a copy of the list; an index outside the list makes
                    // set throw.
                    it.toMutableList().apply { set(event.index, event.keyword) }
                }
            is KeywordAlarmActivity.KeywordAlarmEvent.AlarmSound -> setKeywordAlarmSound(event.sound)
            KeywordAlarmActivity.KeywordAlarmEvent.Duplicated -> Unit
        }
    }

    /**
     * Only writes to the repository; keywordAlarmSound changes when bindAccountSetting emits
     * again.
     */
    fun setKeywordAlarmSound(alarmSound: AlarmSounds) {
        viewModelScope.launch {
            accountSettingRepository.setKeywordAlarmSound(accountId, alarmSound)
        }
    }
}
