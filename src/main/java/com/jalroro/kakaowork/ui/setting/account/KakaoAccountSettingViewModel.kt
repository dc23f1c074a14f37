/*
 * Tracks whether a Kakao account is linked and what name to show for it. uiState starts as
 * Loading; update() then moves it to Connected or Disconnected. disconnect() removes the link,
 * sets Disconnected, then emits a one-shot event. Both run in viewModelScope, so pending work ends
 * with the ViewModel.
 */
package com.jalroro.kakaowork.ui.setting.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.data.thirdparty.KakaoLogin
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class KakaoAccountSettingViewModel(
    val prefProvider: PreferenceProvider,
    val accountRepository: AccountRepository
): ViewModel() {
    private val _uiState: MutableStateFlow<KakaoAccountSettingUiState> = MutableStateFlow(KakaoAccountSettingUiState(loadState = LoadState.Loading))
    val uiState = _uiState.asStateFlow()

    private val _disconnectEvent: MutableSharedFlow<Unit> = MutableSharedFlow()
    val disconnectEvent = _disconnectEvent.asSharedFlow()

    fun update() {
        viewModelScope.launch {
            runCatching {
                // The result is unused, so this call only acts as a check: if it throws, the state
                // becomes Disconnected.
                accountRepository.getKakaoAccountLink()
                // Prefer the account e-mail, fall back to the profile nickname
                KakaoLogin.getKakaoUser()?.kakaoAccount?.let {
                    // A missing user or account gives null, so the state can be Connected with
                    // null userInfo.
                    it.email ?: it.profile?.nickname
                }
            }.onSuccess { email ->
                _uiState.update { it.copy(userInfo = email, loadState = LoadState.Connected) }
            }.onFailure {
                _uiState.update { it.copy(userInfo = null, loadState = LoadState.Disconnected) }
            }
        }
    }

    fun disconnect() {
        viewModelScope.launch {
            // With no onFailure here, a failed removal leaves the state unchanged and emits
            // nothing.
            runCatching {
                accountRepository.removeKakaoAccount()
            }.onSuccess {
                _uiState.update { it.copy(userInfo = null, loadState = LoadState.Disconnected) }
                // This flow has no replay, so the event is dropped if no collector is active.
                _disconnectEvent.emit(Unit)
            }
        }
    }
}
