/*
 * Holds the conversation settings screen's state as LiveData: font size, enter-key, big-data and
 * reply-by-swipe flags are read once from PreferenceProvider at construction, while the background
 * color starts as BG01 and is replaced only after loadBgColor fetches the foreground account's
 * stored default from AccountSettingRepository. The mutable fields are internal, so other code in
 * the module can update them directly.
 */
package com.jalroro.kakaowork.ui.setting.conversation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository

import kotlinx.coroutines.launch

class ConvoBaseSettingViewModel(
    internal val preferenceProvider: PreferenceProvider,
    accountRepository: AccountRepository,
    private val accountSettingRepository: AccountSettingRepository,
) : ViewModel() {
    /**
     * Resolved once at construction through requireNotNull, so the ViewModel is bound to whichever
     * account is in the foreground at that moment.
     */
    private val accountId: AccountId =
        accountRepository.getForegroundAccountId().requireNotNull()

    /**
     * Shows BG01 until loadBgColor delivers the account's stored default.
     */
    private val _bgColor = MutableLiveData(ConvoBgColorType.BG01)

    // LiveData of UI:
    internal val _fontSize = MutableLiveData(preferenceProvider.convoFontSize.entry)
    internal val _enterKeyEnable = MutableLiveData(preferenceProvider.enterKeyEnable.get())
    internal val _bigDataEnable = MutableLiveData(preferenceProvider.bigDataEnable.get())
    internal val _replyBySwipeEnable =
        MutableLiveData(preferenceProvider.replyBySwipeEnable.get())
    val bgColor: LiveData<ConvoBgColorType> = _bgColor
    val fontSize: LiveData<ConvoFontSizeType> = _fontSize
    val enterKeyEnable: LiveData<Boolean> = _enterKeyEnable
    val bigDataEnable: LiveData<Boolean> = _bigDataEnable
    val replyBySwipeEnable: LiveData<Boolean> = _replyBySwipeEnable

    fun loadBgColor() {
        viewModelScope.launch {
            val accountSetting = accountSettingRepository.getAccountSetting(accountId)
            // postValue is used because the value is published from inside the coroutine.
            _bgColor.postValue(accountSetting.defaultBgColor)
        }
    }
}
