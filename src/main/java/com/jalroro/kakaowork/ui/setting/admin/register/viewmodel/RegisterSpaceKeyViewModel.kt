/*
 * Registers a recovery key for the foreground account's workspace and reports the outcome through
 * LiveData. The account id is read when the ViewModel is built, and the account itself is fetched
 * in the background. registerRecoveryKey waits for that fetch, then calls the admin repository
 * inside withLoading. On success it posts true; any throwable is posted to error.
 */
package com.jalroro.kakaowork.ui.setting.admin.register.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.StatelessLiveData
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.internal.withLoading
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class RegisterSpaceKeyViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val adminRepository: AdminRepository,
) : ViewModel() {

    /**
     * Resolved synchronously during construction, so a missing foreground account makes creating
     * the ViewModel fail rather than a later registration.
     */
    private val foregroundAccountId: AccountId = accountRepository.getForegroundAccountId().requireNotNull()
    /**
     * Starts the account lookup eagerly in viewModelScope; every registration awaits this same
     * Deferred, so the fetch runs only once.
     */
    private val currentAccount = viewModelScope.async {
        accountRepository.getAccount(foregroundAccountId).requireNotNull()
    }

    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = _error

    private val _success = StatelessLiveData<Boolean>()
    val success: LiveData<Boolean> = _success

    // Registers the recovery key for the current account's space; failures are logged and posted to error.
    fun registerRecoveryKey(recoveryKey: String) {
        viewModelScope.launch {
            withLoading {
                try {
                    // If the account lookup failed, await rethrows that failure here, and it takes
                    // the same catch path as a failed registration.
                    val workspaceId = currentAccount.await().space.id
                    adminRepository.recoverySpaceKey(foregroundAccountId, workspaceId, recoveryKey)
                    _success.postValue(true)
                } catch (t: Throwable) {
                    Timber.e(t)
                    _error.postValue(t)
                }
            }
        }
    }
}
