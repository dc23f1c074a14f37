/*
 * Drives the admin's wait for approval of an emergency key recovery request, using certify info of
 * type V1_EMERGENCY stored for the foreground account. The init block mirrors that stored info
 * into a StateFlow. bindApprovalStatus waits for that info, polls the admin request until it is
 * approved, then recovers the space key and the admin user key and posts APPROVED. cancelRequest
 * and signOut both cancel the request on the server and delete the stored info. signOut also
 * removes the account's notification channel, signs out and then signals an app restart.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyInfoEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyType
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.repository.E3Repository
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import timber.log.Timber

class ApprovalWaitingViewModel(
    private val context: Context,
    private val accountRepository: AccountRepository,
    private val adminRepository: AdminRepository,
    private val e3Repository: E3Repository,
    private val signOutUseCase: SignOutUseCase,
    private val notificationChannelManager: NotificationChannelManager
) : ViewModel() {

    /**
     * Set once in init from the foreground account id; every repository call here is scoped to it.
     */
    val accountId: AccountId

    private val _certifyStatus = MutableLiveData<CertifyStatus>()
    val certifyStatus = _certifyStatus

    private val _restartApp = MutableLiveData<Unit>()
    val restartApp = _restartApp

    /**
     * Held so that a second bindApprovalStatus call can stop the earlier polling before starting a
     * new one.
     */
    var approvalStatusJob: Job? = null

    /**
     * EMPTY means nothing has been observed yet; bindApprovalStatus waits until the value differs
     * from it.
     */
    private val _certifyInfo = MutableStateFlow(CertifyInfoEntity.EMPTY)
    val certifyInfo: StateFlow<CertifyInfoEntity> = _certifyInfo.asStateFlow()

    /**
     * Snapshot taken at construction; the recovery calls read the space id from it.
     */
    private val _currentAccount = MutableStateFlow(accountRepository.getCurrentAccount())
    val currentAccount: StateFlow<Account> = _currentAccount.asStateFlow()

    init {
        val foregroundAccountId = requireNotNull(accountRepository.getForegroundAccountId())
        accountId = foregroundAccountId

        viewModelScope.launch {
            // Collected for as long as viewModelScope lives, so later changes to the stored info
            // also reach certifyInfo.
            e3Repository.observeCertifyInfo(accountId, CertifyType.V1_EMERGENCY)
                .onEach {
                    _certifyInfo.value = it
                }
                .collect()
        }
    }

    // Polls every 10 seconds until the request is approved, then emits it once.
    private fun pollingEmergencyKeyRecovery(requestId: Long) = flow {
        // Waits two seconds before the first request.
        delay(2000L)

        while (true) {
            val emergencyKeyRecoveryRequestS2 =
                adminRepository.getEmergencyKeyRecoveryRequestForAdmin(accountId, requestId)
            if (emergencyKeyRecoveryRequestS2.status != CertifyStatus.APPROVED) {
                delay(10000L)
            } else {
                emit(emergencyKeyRecoveryRequestS2)
            }
        }
    }.transformWhile {
        emit(it)
        false
    }

    fun bindApprovalStatus() {
        approvalStatusJob?.cancel()
        approvalStatusJob = viewModelScope.launch {
            try {
                val currentAccount = accountRepository.getCurrentAccount()
                // Built from the user's name, the R.string.of text, then the device manufacturer
                // and model, and passed to the admin user key recovery.
                val deviceName = "${currentAccount.user.name}${context.getString(R.string.of)} " +
                    "${Build.MANUFACTURER} ${Build.MODEL}"

                // The stored certify info comes from the observer after the screen opens: polling
                // starts once it is there.
                val info = _certifyInfo.first { it != CertifyInfoEntity.EMPTY }
                // Polling and recovery run in this job, so failures while polling or recovering
                // are caught by the surrounding try.
                pollingEmergencyKeyRecovery(info.requestId)
                    .onEach {
                        // Recovers the space key from the approved request together with the
                        // exchange key saved in the certify info.
                        adminRepository.recoverySpaceKey(
                            accountId, _currentAccount.value.space.id, it, info.exchangeKeyEncoded
                        )
                        // Runs only after the space key call returns without throwing.
                        adminRepository.recoveryAdminUserKey(accountId, _currentAccount.value.space.id, deviceName)
                        // postValue lets the status be set from whatever thread the coroutine is
                        // running on.
                        _certifyStatus.postValue(CertifyStatus.APPROVED)
                    }
                    .collect()
            } catch (error: Throwable) {
                // Failures are only logged, so no status is posted and the screen keeps waiting.
                Timber.e(error)
            }
        }
    }

    private suspend fun cancelRecoveryRequest(requestId: Long) {
        adminRepository.cancelRecoveryRequest(accountId, requestId)
        // Deletes the info read at this moment; if the server cancel throws, nothing is deleted.
        e3Repository.deleteCertifyInfo(certifyInfo.value)
    }

    fun cancelRequest() {
        viewModelScope.launch {
            try {
                cancelRecoveryRequest(certifyInfo.value.requestId)

                // CANCELED is posted only after both the server cancel and the local delete
                // succeed.
                _certifyStatus.postValue(CertifyStatus.CANCELED)
            } catch (error: Throwable) {
                Timber.e(error)
                handleCommonErrorToast(error)
            }
        }
    }

    fun signOut() {
        viewModelScope.launch {
            try {
                withLoading {
                    cancelRecoveryRequest(certifyInfo.value.requestId)
                    e3Repository.deleteCertifyInfo(certifyInfo.value)
                    notificationChannelManager.deleteChannel(accountId)
                    signOutUseCase.signOut()
                }
                // Posted only when every step inside withLoading has finished; a failure in any of
                // them skips the restart and shows the error toast.
                _restartApp.postValue(Unit)
            } catch (error: Throwable) {
                Timber.e(error)
                handleCommonErrorToast(error)
            }
        }
    }
}
