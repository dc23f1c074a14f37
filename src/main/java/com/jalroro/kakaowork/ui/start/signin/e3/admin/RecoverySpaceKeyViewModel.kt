/*
 * Drives recovery of a space key from a recovery key the user enters. On construction it reads the
 * foreground account id, which must be non-null, starts loading that account in the background,
 * and builds a device label. confirmRecoveryKey waits for that account to get its space id. It
 * then runs the two admin calls in order inside withLoading and posts the captured success or
 * failure to recoveryResult for observers.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.internal.withLoading
import kotlin.Result
import kotlin.Unit
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RecoverySpaceKeyViewModel(
    context: Context,
    val accountRepository: AccountRepository,
    val adminRepository: AdminRepository,
) : ViewModel() {

    val foregroundAccountId: AccountId = accountRepository.getForegroundAccountId().requireNotNull()
    /**
     * Started when the view model is created, so the account lookup can finish while the user
     * types; every await returns the same loaded account.
     */
    val currentAccount = viewModelScope.async {
        accountRepository.getAccount(foregroundAccountId).requireNotNull()
    }
    private val _recoveryResult = MutableLiveData<Result<Unit>?>()
    val recoveryResult: MutableLiveData<Result<Unit>?> = _recoveryResult
    /**
     * Built from getCurrentAccount rather than the foreground account, combining the user's name,
     * the localized "of" string, and the device manufacturer and model.
     */
    val deviceName = with(accountRepository.getCurrentAccount().user) {
        val userName = this.name
        "$userName${context.getString(R.string.of)} ${Build.MANUFACTURER} ${Build.MODEL}"
    }

    // Restores the space key with the given recovery key, then registers this device's admin key.
    fun confirmRecoveryKey(recoveryKey: String) {
        viewModelScope.launch {
            // Catches any exception from the await or either repository call, so a failure becomes
            // a Result in recoveryResult instead of escaping the coroutine.
            val result = runCatching {
                withLoading {
                    val spaceId = currentAccount.await().space.id
                    adminRepository.recoverySpaceKey(foregroundAccountId, spaceId, recoveryKey)
                    // Runs only if the space key recovery returned normally; if that call throws,
                    // this call is skipped.
                    adminRepository.recoveryAdminUserKey(foregroundAccountId, spaceId, deviceName)
                }
            }
            // postValue lets the result be set from whatever thread the coroutine ends on.
            _recoveryResult.postValue(result)
        }
    }
}
