/*
 * Drives the screen that waits for another user to approve this device and then recovers the user
 * key. It mirrors the stored V2 certify record for the foreground account into _certifyInfo and
 * asks the server for the result of the stored request. Depending on the status, it recovers the
 * key, sends a new request with a fresh exchange key, or keeps listening for the other user's
 * response. approveCertify and waitCertifyApproved read the request id and exchange key from that
 * shared record. Lasting status goes out through uiState, and one-shot outcomes go out through
 * uiEvent.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.e3v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyInfoEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyType
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3V2CertifyStatus.ANSWERED
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3V2CertifyStatus.CREATED
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3V2CertifyStatus.EXPIRED
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3V2CertifyStatus.SUSPENDED
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.error.RestV2Exception
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.E3V2Repository
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import java.security.SecureRandom
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class E3V2ViewModel(
    accountRepository: AccountRepository,
    private val e3V2Repository: E3V2Repository,
    private val signOutUseCase: SignOutUseCase,
    private val notificationChannelManager: NotificationChannelManager
) : ViewModel() {
    /**
     * requireNotNull throws IllegalArgumentException while the ViewModel is being built if there
     * is no foreground account id.
     */
    private val accountId: AccountId = requireNotNull(accountRepository.getForegroundAccountId())

    private val _currentAccount = MutableStateFlow(accountRepository.getCurrentAccount())
    val currentAccount = _currentAccount.asStateFlow()

    private val _certifyInfo = MutableStateFlow(CertifyInfoEntity.EMPTY)
    val certifyInfo = _certifyInfo.asStateFlow()

    private val _uiState = MutableStateFlow<UiState>(UiState.Requested)
    /**
     * This is backed by a StateFlow, so each new collector first receives the current state, which
     * starts as Requested.
     */
    val uiState = _uiState.asSharedFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every collector has taken it.
     */
    private val _uiEvent = MutableSharedFlow<UiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * Holds the single running response listener, so a new wait can cancel the previous one.
     */
    private var waitJob: Job? = null

    init {
        // This collector lasts as long as viewModelScope and copies every database update of the
        // V2 record into _certifyInfo.
        viewModelScope.launch {
            e3V2Repository.observeCertifyInfo(accountId, CertifyType.V2)
                .onEach { certifyInfo ->
                    _certifyInfo.value = certifyInfo
                }.collect()
        }

        // Runs once when the ViewModel is created, and the screen may call it again.
        requestCertifyResult()
    }

    /** Asks for the result of the stored request and goes on from its state (see below). */
    fun requestCertifyResult() {
        viewModelScope.launch {
            runCatching {
                val reqResult = e3V2Repository.reqAutoCertifyResult(
                    accountId,
                    certifyId = _certifyInfo.value.requestId
                )

                when (reqResult.status) {
                    ANSWERED -> {
                        approveCertify(reqResult.encryptedSpaceMasterSecret)
                    }

                    SUSPENDED,
                    EXPIRED -> {
                        // requestCertifyToOther replaces _certifyInfo only on success, so an
                        // unchanged id means the new request failed and no wait is started. For
                        // example, a stored id of 5 and a new id of 7 start waiting on 7, while a
                        // failure leaves 5 and starts nothing.
                        val previousId = _certifyInfo.value.requestId
                        requestCertifyToOther()
                        if (_certifyInfo.value.requestId != previousId) waitCertifyApproved()
                    }

                    CREATED -> {
                        waitCertifyApproved()
                    }
                }
            }.onFailure { error ->
                if (error is RestV2Exception) {
                    val previousId = _certifyInfo.value.requestId
                    requestCertifyToOther()
                    if (_certifyInfo.value.requestId != previousId) waitCertifyApproved()
                }

                if (error is NeroError) {
                    _uiEvent.emit(UiEvent.Error)
                }
            }
        }
    }

    private suspend fun approveCertify(encryptedSpaceMasterSecret: String) {
        // If the record has no positive request id, nothing is recovered and no event is emitted.
        if (_certifyInfo.value.requestId > 0) {
            runCatching {
                // The exchange key is the one generated by requestCertifyToOther and stored
                // encoded in the record.
                e3V2Repository.recoveryUserKeyLevel2(
                    userId = accountId,
                    spaceId = (_currentAccount.value as Account).space.id,
                    encryptedSpaceMasterSecret = encryptedSpaceMasterSecret,
                    exchangeKey = _certifyInfo.value.exchangeKeyEncoded.toDecoded()
                )
            }.onSuccess {
                _uiEvent.emit(UiEvent.Approved)
            }.onFailure { error ->
                Timber.e(error)
                _uiEvent.emit(UiEvent.Error)
            }
        }
    }

    private suspend fun requestCertifyToOther() {
        runCatching {
            // Takes 32 seed bytes and pairs the key with the returned request id, so onSuccess can
            // store both together.
            val exchangeKey = SecureRandom().generateSeed(32)
            // The cast throws if the current account is not an Account; runCatching catches it,
            // and the failure ends in an Error event.
            val spaceId = (currentAccount.value as Account).space.id

            e3V2Repository.requestAutoRecovery(
                accountId,
                spaceId,
                exchangeKey
            ) to exchangeKey
        }.onSuccess { (requestCertifyId, exchangeKey) ->
            _uiState.value = UiState.Requested

            // Stores the request time that sendWaitingTimeLog later reads to compute how long the
            // user waited.
            e3V2Repository.saveReqCertifyAt(accountId, System.currentTimeMillis())

            val certifyInfo = CertifyInfoEntity(
                accountId = accountId,
                requestId = requestCertifyId,
                exchangeKeyEncoded = exchangeKey.toEncodedString(),
                type = CertifyType.V2,
                lastActivatedAt = System.currentTimeMillis()
            )

            e3V2Repository.updateCertifyInfo(certifyInfo)
            // The local value is set right away rather than waiting for the observer, so the
            // caller's id comparison sees the new id at once.
            _certifyInfo.value = certifyInfo
        }.onFailure { error ->
            Timber.e(error)
            _uiEvent.emit(UiEvent.Error)
        }
    }

    private fun waitCertifyApproved() {
        waitJob?.cancel()
        // Exceptions thrown by the response flow go to showErrorToastHandler instead of
        // propagating through viewModelScope.
        waitJob = viewModelScope.launch(showErrorToastHandler) {
            // The request id is read after this pause from certifyInfo, which
            // requestCertifyToOther has already set to the entity it saved.
            delay(1000)
            e3V2Repository.waitCertifyResponseFromOtherUser(accountId, _certifyInfo.value.requestId)
                .onEach { response ->
                    when (response.certifyStatus) {
                        CREATED -> _uiState.value = UiState.Requested
                        // After recovery is attempted, collection goes on until the flow ends or
                        // the job is cancelled.
                        ANSWERED -> approveCertify(response.encryptedSpaceMasterSecret)
                        SUSPENDED,
                        EXPIRED -> _uiState.value = UiState.Failed
                    }
                }.collect()
        }
    }

    fun requestSignOut() {
        viewModelScope.launch {
            withLoading {
                // Logged before sign-out, while the request time stored for this account is still
                // available.
                sendWaitingTimeLog(false)

                notificationChannelManager.deleteChannel(accountId)
                signOutUseCase.signOut()

                _uiEvent.emit(UiEvent.RestartMain)
            }
        }
    }

    fun sendWaitingTimeLog(isSuccess: Boolean) {
        val reqCertifyAt: Long = e3V2Repository.getReqCertifyAt(accountId)
        // Whole seconds by integer division: a request at 1,000,000 ms and a current time of
        // 1,045,500 ms give "45".
        val duration: String = ((System.currentTimeMillis() - reqCertifyAt) / 1000).toString()
        if (isSuccess) {
            Analytics.event(
                page = "신규 기기 인증",
                actionName = "기기 인증 성공",
                map = mapOf(
                    "item_type" to "lv2",
                    "duration" to duration,
                )
            )
        } else {
            Analytics.event(
                page = "신규 기기 인증",
                actionName = "기기 인증 대기 중 로그아웃",
                map = mapOf("duration" to duration)
            )
        }

        // Clearing the stored time after each log keeps a single request from being reported twice
        // with the same start time.
        e3V2Repository.clearReqCertifyAt(accountId)
    }

    /**
     * Lasting screen state: Requested while waiting for the other user, and Failed once a response
     * is suspended or expired.
     */
    sealed interface UiState {
        data object Requested : UiState
        data object Failed : UiState
    }

    /**
     * One-shot outcomes: key recovered, a failure to report, or a restart of the main flow after
     * sign-out.
     */
    sealed interface UiEvent {
        data object Approved : UiEvent
        data object Error : UiEvent
        data object RestartMain : UiEvent
    }
}
