/*
 * Runs the flow that certifies this device through another device of the same account. On creation
 * it resolves the foreground account and mirrors the stored V1 certify row into certifyInfo. If no
 * row is stored yet, it sends a certify request. It also listens for answers from other devices.
 * Status answers feed certifyStatus. Certification answers are decrypted with the exchange key
 * held in certifyInfo to recover the user key, and also the space key for super admins.
 * requestCertify and cancelRequest read certifyInfo too, so the row that requestCertify saves is
 * what later steps work from.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.device

import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.StatelessLiveData
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.repository.CertifyResponse
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyInfoEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyType
import com.jalroro.kakaowork.data.source.remote.model.DeviceApprovalDto
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus
import com.jalroro.kakaowork.data.source.remote.model.e3.genSecret
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.repository.E3Repository
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CertifyDeviceViewModel(
    private val context: Context,
    private val accountRepository: AccountRepository,
    private val adminRepository: AdminRepository,
    private val e3Repository: E3Repository,
    private val signOutUseCase: SignOutUseCase,
    private val notificationChannelManager: NotificationChannelManager
) : ViewModel() {
    /**
     * Resolved eagerly during construction and passed through the project's requireNotNull, so
     * every later repository call uses this one account id even if the foreground account changes
     * afterwards.
     */
    private val accountId: AccountId = run {
        val foregroundAccountId = accountRepository.getForegroundAccountId()
        requireNotNull(foregroundAccountId)
        foregroundAccountId
    }
    /**
     * Started once at construction. Every await in this class shares the single lookup, receiving
     * the same account or the same failure.
     */
    private val currentAccount: Deferred<Account> =
        viewModelScope.async {
            val account = accountRepository.getAccount(accountId)
            requireNotNull(account)
            account
        }

    val _currentSpace = MutableLiveData<SpaceDto>()
    /**
     * Incremented once per successful request, first or retry. After the first success it goes
     * from 0 to 1.
     */
    val _requestCount = MutableLiveData<Int>(0)     // 인증 요청 횟수

    // 인증 진행 이벤트
    val _restartMain = MutableLiveData<Unit>() // MainActivity 재시작
    /**
     * Has no replay, so a true or false emitted while nothing collects retryResult is not
     * delivered later.
     */
    val _retryResult = MutableSharedFlow<Boolean>()
    val retryResult = _retryResult.asSharedFlow()
    val _certifyStatus = MutableLiveData(CertifyStatus.CREATED) // 상태값 변경
    val _cancelledRequest = StatelessLiveData<Boolean>()
    val _errorForceFinish = MutableLiveData<String>()

    val currentSpace: LiveData<SpaceDto> = _currentSpace
    val restartMain: LiveData<Unit> = _restartMain
    val certifyStatus: LiveData<CertifyStatus> = _certifyStatus
    val cancelledRequest: LiveData<Boolean> = _cancelledRequest
    val errorForceFinish: LiveData<String> = _errorForceFinish

    /**
     * EMPTY means the observer has not emitted a stored row yet. requestCertify treats this as "no
     * exchange key exists" and generates a new secret.
     */
    private val certifyInfo: MutableStateFlow<CertifyInfoEntity> =
        MutableStateFlow(CertifyInfoEntity.EMPTY)

    init {
        // Assigned with value rather than postValue because viewModelScope runs on the main
        // thread.
        viewModelScope.launch { _currentSpace.value = currentAccount.await().space }

        // 로컬 DB의 인증 정보를 계속 반영함
        viewModelScope.launch {
            e3Repository.observeCertifyInfo(accountId, CertifyType.V1)
                .onEach { info ->
                    certifyInfo.value = info
                }.collect()
        }

        // 저장된 인증 정보가 없으면 다른 디바이스에 인증을 요청함
        viewModelScope.launch {
            // The stored row is read from the database itself: the observer above emits only once
            // a row exists. Request failures reach the toast handler; retry failures are reported
            // through retryResult.
            if (e3Repository.getCertifyInfo(accountId, CertifyType.V1) == null) {
                requestCertify(isRetry = false)
            }
        }

        // 다른 디바이스의 인증 응답 대기
        viewModelScope.launch(context = ignoreExceptionHandler) {
            // Status answers only move certifyStatus. A certification answer is decrypted with
            // whatever key certifyInfo holds at that moment, so it depends on the row saved by the
            // latest successful request.
            e3Repository.waitCertifyResponseFromOtherDevice(accountId)
                .onEach { response ->
                    when (response) {
                        is CertifyResponse.CertifyResponseStatus -> {
                            _certifyStatus.postValue(response.certifyStatus)
                        }

                        is CertifyResponse.CertifyResponseInfo -> {
                            restoreUserKey(
                                response.certification,
                                certifyInfo.value.exchangeKeyEncoded
                            )
                        }
                    }
                }.collect()
        }
    }


    /** Asks the other devices to certify this one; a retry reports its result through retryResult. */
    fun requestCertify(isRetry: Boolean) {
        viewModelScope.launch(context = showErrorToastHandler) {
            val account = currentAccount.await()
            // The label shown to the other device is the user name, then the R.string.of text,
            // then a space, the manufacturer, a space and the model. For example, name N on a
            // phone made by M, model X gives "N" + of + " M X".
            val name = account.user.name + context.getString(R.string.of) + " " +
                    Build.MANUFACTURER + " " + Build.MODEL
            runCatching {
                withLoading {
                    // 저장된 교환 키가 있으면 재사용, 없으면 새로 생성
                    val secret = if (certifyInfo.value == CertifyInfoEntity.EMPTY) {
                        genSecret()
                    } else {
                        certifyInfo.value.exchangeKeyEncoded.toDecoded()
                    }

                    val requestId = e3Repository.requestCertify(accountId, secret, name)
                    val entity = CertifyInfoEntity(
                        accountId = accountId,
                        requestId = requestId,
                        exchangeKeyEncoded = secret.toEncodedString(),
                        type = CertifyType.V1,
                        lastActivatedAt = System.currentTimeMillis()
                    )
                    // Saving the row puts requestId and the encoded key into the database.
                    // certifyInfo receives them from there through the observer, not from this
                    // method directly.
                    e3Repository.updateCertifyInfo(entity)
                }
            }.onFailure {
                // A first request rethrows into showErrorToastHandler so the user sees a toast. A
                // retry reports false instead and shows no toast.
                if (isRetry) {
                    _retryResult.emit(false)
                } else {
                    throw it
                }
            }.onSuccess {
                // postValue is used because this line reads and writes from inside the launched
                // coroutine. The read uses the current value, with null counted as 0.
                _requestCount.postValue((_requestCount.value ?: 0) + 1)
                if (!isRetry) {
                    _certifyStatus.postValue(CertifyStatus.CREATED)
                } else {
                    _retryResult.emit(true)

                    // 재요청 후 다른 디바이스의 응답을 다시 대기함
                    viewModelScope.launch(ignoreExceptionHandler) {
                        e3Repository.waitCertifyResponseFromOtherDevice(accountId)
                            .onEach { response ->
                                when (response) {
                                    is CertifyResponse.CertifyResponseStatus -> {
                                        _certifyStatus.postValue(response.certifyStatus)
                                    }

                                    is CertifyResponse.CertifyResponseInfo -> {
                                        restoreUserKey(
                                            response.certification,
                                            certifyInfo.value.exchangeKeyEncoded
                                        )
                                    }
                                }
                            }.collect()
                    }
                    // A retry also resets the status to CREATED, after retryResult has already
                    // reported true.
                    _certifyStatus.postValue(CertifyStatus.CREATED)
                }
            }
        }
    }

    // 유저 키 복구
    private suspend fun restoreUserKey(
        certification: DeviceApprovalDto,
        exchangeKeyEncoded: String
    ) {
        // If user key recovery throws, the space key step is skipped and the exception reaches the
        // collecting coroutine's handler.
        e3Repository.recoveryUserKey(accountId, certification, exchangeKeyEncoded)
        val account = currentAccount.await()
        if (account.user.isSuperAdmin()) {
            // Space key recovery failures are dropped, so they do not undo or interrupt a user key
            // recovery that has already succeeded.
            try {
                adminRepository.recoverySpaceKey(accountId, account.space.id)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Suspends until the account lookup started at construction completes.
     */
    suspend fun isSuperAdmin(): Boolean {
        return currentAccount.await().user.isSuperAdmin()
    }

    // 로그아웃 후 메인 화면 재시작
    fun requestSignOut() {
        // The notification channel is deleted before sign-out while accountId still names this
        // account. restartMain is posted only after both steps finish inside withLoading.
        viewModelScope.launch {
            withLoading {
                notificationChannelManager.deleteChannel(accountId)
                signOutUseCase.signOut()
                _restartMain.postValue(Unit)
            }
        }
    }

    // 디바이스 등록 취소
    fun cancelRequest() {
        // Cancels using the request id currently stored in certifyInfo. Failures are shown as an
        // error toast, and _cancelledRequest is posted only on success.
        viewModelScope.launch(context = showErrorToastHandler) {
            kotlin.runCatching {
                withLoading {
                    // Uses the requestId from the last row the observer delivered. A request that
                    // has not yet come back through the observer is not the one cancelled.
                    e3Repository.reqCancelRegisterDevice(
                        accountId,
                        certifyInfo.value.requestId
                    )
                }
            }.onSuccess {
                _cancelledRequest.postValue(true)
            }.onFailure {
                throw it
            }
        }
    }

}
