/*
 * Sends a device-recovery request for the foreground account's V1_ADMIN certification and watches
 * for its outcome. On creation it copies the stored certify info into _certifyInfo as it changes.
 * If a positive request id is already stored, it reports success at once; otherwise it sends a new
 * request with a fresh secret and stores the result. Both the cancel action and the status poller
 * read their request id from _certifyInfo, so they act on whatever record has reached it.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.asStateFlow
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyInfoEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyType
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus
import com.jalroro.kakaowork.data.source.remote.model.e3.genSecret
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.E3Repository
import com.jalroro.kakaowork.domain.usecase.e3.CertifyUserKeyUseCase
import com.jalroro.kakaowork.internal.withLoading
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class RequestDeviceRecoveryViewModel(
    private val appContext: Context,
    private val certifyUserKeyUseCase: CertifyUserKeyUseCase,
    private val e3Repository: E3Repository,
    private val accountRepository: AccountRepository,
) : ViewModel() {

    val localAccount = MutableStateFlow(accountRepository.getCurrentAccount()).asStateFlow()
    /**
     * Set once in init, after requireNotNull has checked the foreground account id, so every later
     * call uses a non-null id.
     */
    private val accountId: AccountId

    private val _certifyStatus = MutableLiveData<CertifyStatus>()
    private val _requestSuccess = MutableLiveData<Boolean>()
    val requestSuccess: LiveData<Boolean> = _requestSuccess
    val certifyStatus: LiveData<CertifyStatus> = _certifyStatus
    /**
     * Starts as CertifyInfoEntity.EMPTY and is replaced by each emission of the observed record,
     * so readers see the latest stored request id and exchange key.
     */
    private val _certifyInfo = MutableStateFlow(CertifyInfoEntity.EMPTY)

    init {
        val foregroundAccountId = accountRepository.getForegroundAccountId()
        requireNotNull(foregroundAccountId)
        accountId = foregroundAccountId

        viewModelScope.launch {
            e3Repository.observeCertifyInfo(accountId, CertifyType.V1_ADMIN)
                .onEach { _certifyInfo.value = it }
                .collect()
        }

        viewModelScope.launch(ignoreExceptionHandler) {
            val stored = e3Repository.getCertifyInfo(accountId, CertifyType.V1_ADMIN)
            // A positive id means a request was sent earlier, so no new one is made. A stored -1
            // from a reset fails this check, and a new request is then sent.
            if (stored != null && stored.requestId > 0L) {
                _requestSuccess.postValue(true)
                return@launch
            }
                val name = accountRepository.getCurrentAccount().user.name
                // Joins the user's name, the R.string.of text, the manufacturer and the model into
                // the device label that goes with the request.
                val deviceName = name + appContext.getString(R.string.of) + " " +
                    Build.MANUFACTURER + " " + Build.MODEL

                val spacePublicKey = e3Repository.getSpacePublicKey(accountId)
                // The encoded secret is stored as exchangeKeyEncoded and later passed to the
                // certification check, so the same value must go into both the request and the
                // record.
                val secret = genSecret()

                // On a conflict the pending request is reset and -1 is stored as the request id
                val requestId = runCatching {
                    e3Repository.reqRecoveryDevice(accountId, spacePublicKey, secret, deviceName).toLong()
                }.onFailure { error ->
                    if (error is NeroError && error.code == "conflict") {
                        Timber.e(error)
                        e3Repository.reqRecoveryReset(accountId, spacePublicKey)
                    } else {
                        // Any other failure leaves the coroutine here, so no record is stored and
                        // requestSuccess is not posted.
                        throw error
                    }
                }.getOrNull() ?: -1L

                val exchangeKeyEncoded = secret.toEncodedString()
                val certifyInfo = CertifyInfoEntity(
                    accountId = accountId,
                    requestId = requestId,
                    exchangeKeyEncoded = exchangeKeyEncoded,
                    type = CertifyType.V1_ADMIN,
                    lastActivatedAt = System.currentTimeMillis(),
                )

                // Writing the record also triggers the observer started above, which is how
                // _certifyInfo and the poller pick up the new request id.
                e3Repository.updateCertifyInfo(certifyInfo)
                _requestSuccess.postValue(true)
        }
    }

    fun onClickCancelRequest() {
        viewModelScope.launch {
            runCatching {
                withLoading {
                    // Uses the request id held in _certifyInfo at call time, which is the id of
                    // CertifyInfoEntity.EMPTY if no record has been observed yet.
                    e3Repository.reqCancelRecoveryDevice(accountId, _certifyInfo.value.requestId)
                }
            }.onSuccess {
                // Posted only when the cancel call returns without throwing; runCatching catches a
                // failure and leaves certifyStatus unchanged.
                _certifyStatus.postValue(CertifyStatus.CANCELED)
            }
        }
    }

    fun bindCertificationStatus(): Flow<CertifyStatus> = flow {
        // Waits 2 seconds before the first check, then checks every 10 seconds for as long as the
        // flow is collected.
        delay(2000)
        while (true) {
            val requestId = _certifyInfo.value.requestId
            val exchangeKeyEncoded = _certifyInfo.value.exchangeKeyEncoded
            // Ids of zero or below, other than -1, emit nothing. For example, a record still
            // holding a zero id is skipped and checked again after the next delay.
            if (requestId > 0L || requestId == -1L) {
                val status = when (requestId) {
                    // A reset request is checked by device approval instead of the request id
                    -1L -> {
                        val approved = e3Repository.checkDeviceApproved(accountId)
                        if (approved) CertifyStatus.APPROVED else CertifyStatus.REJECTED
                    }
                    else -> {
                        certifyUserKeyUseCase.checkCertificationStatus(accountId, requestId, exchangeKeyEncoded)
                    }
                }
                emit(status)
            }
            delay(10000)
        }
    }

}
