/*
 * Holds the picker state for the foreground account: it fails at construction if no account is in
 * the foreground, starts at DEFAULT and then loads the stored hide-message type in the background.
 * The stored value is applied only if no choice was made meanwhile, and changePushMessageType
 * records a choice and saves it without touching the state, which its caller sets itself.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AlarmSettingPickerViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val accountSettingRepository: AccountSettingRepository,
) : ViewModel() {

    private val accountId: AccountId

    init {
        val foregroundAccountId = accountRepository.getForegroundAccountId()
        // requireNotNull smart-casts the foreground account id to non-null
        requireNotNull(foregroundAccountId)
        accountId = foregroundAccountId
    }

    val _pushMessageState = MutableStateFlow(HideMessageType.DEFAULT)
    val pushMessageState = _pushMessageState.asStateFlow()

    val user = accountRepository.observeCurrentUser()

    private var pushMessageTypeChanged = false

    /**
     * This block must stay below the state and flag declarations, because Kotlin runs initializers
     * in declaration order and this block reads both.
     */
    init {
        val initialType = _pushMessageState.value
        viewModelScope.launch {
            val storedType = accountSettingRepository.getAccountSetting(accountId).hideMessageType
            if (!pushMessageTypeChanged) {
                // compareAndSet skips the stored value if the state has already left its start
                // value, e.g. DEFAULT changed to another type by a click.
                _pushMessageState.compareAndSet(initialType, storedType)
            }
        }
    }

    suspend fun changePushMessageType(type: HideMessageType) {
        // The flag is set before the suspending save, so a load that finishes during the save is
        // ignored.
        pushMessageTypeChanged = true
        accountSettingRepository.setHideMessageType(accountId, type)
    }
}
