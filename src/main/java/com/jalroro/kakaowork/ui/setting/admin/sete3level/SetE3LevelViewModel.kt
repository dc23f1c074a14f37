/*
 * Holds the state for choosing an E3 level. It reads the current level and the plan flag from
 * saved arguments, tracks which level the user has checked, and asks the admin repository whether
 * the account already has an SMSB. createAndUploadSmsb makes a random key, uploads it for the
 * current account and space, and then publishes the key with its creation time through
 * recoveryKey.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.asStateFlow
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.usecase.e3.create32ByteRandomKey
import com.jalroro.kakaowork.domain.usecase.e3v2.ChangeE3LevelUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SetE3LevelViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val changeE3Level: ChangeE3LevelUseCase,
    private val accountRepository: AccountRepository,
    private val adminRepository: AdminRepository,
) : ViewModel() {
    val currentE3Level = savedStateHandle.get<E3Level>("e3_level").requireNotNull()
    val isFreePlan = savedStateHandle.get<Boolean>("is_free_plan").requireNotNull()
    internal val currentAccount = accountRepository.getCurrentAccount()
    val spaceName = currentAccount.space.name
    // 새롭게 체크한 E3_LEVEL
    private val _checkedE3Level = MutableStateFlow(currentE3Level)
    val checkedE3Level = _checkedE3Level.asStateFlow()

    fun checkE3Level(level: E3Level) {
        _checkedE3Level.value = level
    }

    /**
     * Holds a placeholder pair until createAndUploadSmsb succeeds, then holds the key and the time
     * it was made in milliseconds.
     */
    private val _recoveryKey = MutableStateFlow(Pair("", 0L))
    val recoveryKey = _recoveryKey.asStateFlow()

    /**
     * Reads false until the lookup in init returns.
     */
    private val _hasSmsb = MutableStateFlow(false)
    val hasSmsb = _hasSmsb.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                _hasSmsb.value = adminRepository.hasSmsb(currentAccount.accountId)
            } catch (e: Throwable) {
                // 조회에 실패하면 SMSB가 있는 것으로 간주
                _hasSmsb.value = true
            }
        }
    }

    suspend fun createAndUploadSmsb() {
        val key = create32ByteRandomKey()
        val timestamp = System.currentTimeMillis()
        // The account is fetched again here, not taken from currentAccount, so the id and the
        // space come from two separate calls.
        val accountId = accountRepository.getCurrentAccount().accountId
        val space = accountRepository.getCurrentAccount().space

        // If the upload throws, the exception reaches the caller and recoveryKey keeps its old
        // value.
        adminRepository.uploadSmsb(accountId, space, key)

        _recoveryKey.value = Pair(key, timestamp)
    }
}
