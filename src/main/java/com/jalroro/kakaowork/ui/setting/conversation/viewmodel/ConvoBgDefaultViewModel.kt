/*
 * Loads the foreground account's default conversation background colour into defaultColor and
 * applies a chosen colour to every conversation of that account, posting success to applyResult.
 * Both methods first resolve the foreground account and end without posting anything when there is
 * none. Work runs in viewModelScope, so it is cancelled once the view model is cleared.
 */
package com.jalroro.kakaowork.ui.setting.conversation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.internal.withLoading

import kotlinx.coroutines.launch

/** 대화창 배경색 변경 화면의 view model */
class ConvoBgDefaultViewModel(
    private val accountRepository: AccountRepository,
    private val accountSettingRepository: AccountSettingRepository,
    private val conversationRepository: ConversationRepository
) : ViewModel() {
    private val _defaultColor = MutableLiveData<ConvoBgColorType>()

    val defaultColor : MutableLiveData<ConvoBgColorType> = _defaultColor

    private val _applyResult = MutableLiveData<Result<Unit>>()

    val applyResult : MutableLiveData<Result<Unit>> = _applyResult

    fun loadDefaultBgColor() {
        viewModelScope.launch {
            // With no foreground account the coroutine returns and defaultColor keeps its previous
            // value, or stays unset.
            val accountId = accountRepository.getForegroundAccountId() ?: return@launch

            val accountSetting = accountSettingRepository.getAccountSetting(accountId)
            _defaultColor.postValue(accountSetting.defaultBgColor)
        }
    }

    fun applyDefaultBgColor(colorType: ConvoBgColorType) {
        viewModelScope.launch {
            val accountId = accountRepository.getForegroundAccountId() ?: return@launch
            withLoading {
                conversationRepository.updateAllBgColor(accountId, colorType)
                // Posted only after updateAllBgColor returns; postValue may be called from any
                // thread and delivers on the main thread.
                _applyResult.postValue(Result.success(Unit))
            }
        }
    }

}
