/*
 * Reports whether the foreground account has a pass lock by reading that account's pass code and
 * publishing the answer through hasPassLock. Nothing is published until checkPassLock is called,
 * and each call runs in viewModelScope, so the lookup stops if the view model is cleared.
 */
package com.jalroro.kakaowork.ui.setting.security

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository

import kotlinx.coroutines.launch

class SecuritySettingsViewModel(
    private val accountRepository: AccountRepository,
    private val accountSettingRepository: AccountSettingRepository
) : ViewModel() {
    private val _hasPassLock: MutableLiveData<Boolean> = MutableLiveData()
    val hasPassLock: MutableLiveData<Boolean> = _hasPassLock

    fun checkPassLock() {
        viewModelScope.launch {
            val foregroundAccountId = accountRepository.getForegroundAccountId()
            requireNotNull(foregroundAccountId)
            val passCode = accountSettingRepository.getPassCode(foregroundAccountId)
            // An empty pass code counts as no lock; postValue hands the result to the main thread,
            // so observers see it only after this coroutine posts it.
            _hasPassLock.postValue(passCode.isNotEmpty())
        }
    }
}
