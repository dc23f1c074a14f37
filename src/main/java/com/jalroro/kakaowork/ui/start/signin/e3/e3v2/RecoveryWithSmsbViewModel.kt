/*
 * Submits a recovery key for the foreground account and reports the outcome through a shared flow.
 * The account id is read at construction, and the account is loaded asynchronously.
 * confirmRecoveryKey waits for that load before calling recoveryWithSmsb. Success emits true and a
 * GeneralSecurityException emits false. Any other failure goes to handleCommonErrorToast and emits
 * nothing.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.e3v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.asSharedFlow
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.repository.E3V2Repository
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.internal.withLoading

import java.security.GeneralSecurityException

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class RecoveryWithSmsbViewModel(
    private val adminRepository: AdminRepository,
    internal val e3V2Repository: E3V2Repository,
    private val accountRepository: AccountRepository
) : ViewModel() {

    internal val foregroundAccountId = requireNotNull(accountRepository.getForegroundAccountId())
    /**
     * Started eagerly in viewModelScope, so the load begins at construction. A confirmRecoveryKey
     * call made before it completes suspends at await instead of failing.
     */
    private val currentAccount = viewModelScope.async {
        requireNotNull(accountRepository.getAccount(foregroundAccountId))
    }

    /**
     * No replay or buffer, so a result emitted while nothing collects is dropped.
     */
    private val _recoveryResult = MutableSharedFlow<Boolean>()
    val recoveryResult = _recoveryResult.asSharedFlow()

    fun confirmRecoveryKey(recoveryKey: String) {
        viewModelScope.launch {
            val account = currentAccount.await()
            // Covers both withLoading and the repository call, so a failure from either reaches
            // onFailure.
            runCatching {
                withLoading {
                    adminRepository.recoveryWithSmsb(account.accountId, account.space.id, recoveryKey)
                }
            }.onSuccess {
                _recoveryResult.emit(true)
            }.onFailure { throwable ->
                when (throwable) {
                    is GeneralSecurityException -> {
                        _recoveryResult.emit(false)
                    }

                    else -> {
                        handleCommonErrorToast(throwable)
                    }
                }
            }
        }
    }
}
