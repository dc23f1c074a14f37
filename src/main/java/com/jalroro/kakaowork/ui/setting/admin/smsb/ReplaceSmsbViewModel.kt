/*
 * Makes a new SMSB for the current account and exposes it to the screen. createAndUploadSmsb makes
 * a random key and uploads it with the account id and space. Only after that does it publish the
 * key with its timestamp and set created to true. On any failure it shows the common error toast
 * and leaves both flows unchanged.
 */
package com.jalroro.kakaowork.ui.setting.admin.smsb

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.asStateFlow
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.usecase.e3.create32ByteRandomKey
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ReplaceSmsbViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val adminRepository: AdminRepository,
) : ViewModel() {
    private val _recoveryKey = MutableStateFlow(Pair("", 0L))
    val recoveryKey = _recoveryKey.asStateFlow()

    private val _created = MutableStateFlow(false)
    val created = _created.asStateFlow()

    /**
     * Read once when the ViewModel is built, so spaceName does not follow later account changes.
     */
    private val currentAccount = accountRepository.getCurrentAccount()
    val spaceName = currentAccount.space.name

    fun createAndUploadSmsb() {
        // Each call launches its own coroutine, so repeated taps can start overlapping uploads,
        // and the last one to finish sets recoveryKey.
        viewModelScope.launch {
            try {
                val key = create32ByteRandomKey()
                val timestamp = System.currentTimeMillis()
                val accountId = currentAccount.accountId
                // The space comes from a fresh getCurrentAccount call, while the id comes from the
                // cached account.
                val space = accountRepository.getCurrentAccount().space

                adminRepository.uploadSmsb(accountId, space, key)

                _recoveryKey.value = Pair(key, timestamp)
                // Set after recoveryKey, so anything reacting to created already finds the new
                // key.
                _created.value = true
            } catch (t: Throwable) {
                handleCommonErrorToast(t)
            }
        }
    }
}
