/*
 * Backs an admin screen that approves or rejects device recovery requests for the current
 * account's space. The account and space ids are read once at construction and reused by every
 * call. On creation it fetches the E3 status. Each action runs one repository call under
 * withLoading, sends failures to handleError, then reloads the request counts and posts
 * approvalListChanged so the list can refresh. Counts and list changes are LiveData, while toasts
 * and the already-handled signal go out as shared flows.
 */
package com.jalroro.kakaowork.ui.setting.admin.recovery.viewmodel

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.core.provider.toPrivateKey
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestCountResp
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.repository.E3Repository
import com.jalroro.kakaowork.domain.repository.E3V2Repository
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.internal.withLoading
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class UserDeviceRecoveryViewModel(
    private val context: Context,
    internal val adminRepository: AdminRepository,
    accountRepository: AccountRepository,
    private val e3V2Repository: E3V2Repository,
    private val e3Repository: E3Repository,
) : ViewModel() {

    private val text = mutableStateOf("Hello")

    internal val accountId: AccountId = requireNotNull(accountRepository.getForegroundAccountId())
    private val spaceId: Long = accountRepository.getCurrentAccount().space.id

    private val _approvalListChanged = MutableLiveData<Unit>()
    val approvalListChanged: LiveData<Unit> = _approvalListChanged

    private val _approvalCount = MutableLiveData<DeviceRecoveryRequestCountResp>()
    val approvalCount: LiveData<DeviceRecoveryRequestCountResp> = _approvalCount

    /**
     * Pages hold 10 requests, with placeholders standing in for rows not yet loaded.
     */
    val pagingConfig = PagingConfig(
        pageSize = 10,
        enablePlaceholders = true
    )

    val error = MutableLiveData<Any?>()

    /**
     * With no replay, a toast emitted while nothing is collecting is dropped rather than held for
     * a later collector.
     */
    private val _toast = MutableSharedFlow<String>()
    val toast = _toast.asSharedFlow()

    private val _alreadyApproved = MutableSharedFlow<Boolean>()
    val alreadyApproved = _alreadyApproved.asSharedFlow()

    /**
     * Stays UNKNOWN until the check in init succeeds, and remains UNKNOWN if that check fails.
     */
    private val _e3Status = MutableStateFlow<E3Level>(E3Level.UNKNOWN)
    val e3Status = _e3Status.asStateFlow()

    /**
     * The lookup runs once at construction; wrapping it in a StateFlow does not make it update if
     * a space key is added later.
     */
    val spaceKeyExist = MutableStateFlow(e3Repository.isExistSpaceKey(spaceId)).asStateFlow()

    init {
        viewModelScope.launch {
            try {
                _e3Status.value = e3V2Repository.checkE3Status(accountId)
            } catch (e: Throwable) {
                handleCommonErrorToast(e)
            }
        }
    }

    // Requests already handled elsewhere show a toast and signal the screen to refresh its state.
    private suspend fun handleError(error: Throwable) {
        if (error is NeroError) {
            // Codes other than these three get no toast and no signal, only the warning log below.
            when (error.code) {
                "rejected" -> {
                    _toast.emit(context.getString(R.string.recovery_device_already_rejected))
                    // True is emitted for all three codes, including rejected and canceled, so
                    // collectors treat any already-handled request the same way.
                    _alreadyApproved.emit(true)
                }
                "canceled" -> {
                    _toast.emit(context.getString(R.string.recovery_device_already_canceled))
                    _alreadyApproved.emit(true)
                }
                "approved" -> {
                    _toast.emit(context.getString(R.string.recovery_device_already_approved))
                    _alreadyApproved.emit(true)
                }
            }
        } else {
            handleCommonErrorToast(error)
        }
        Timber.w(error)
    }

    fun loadRecoveryCounts() {
        viewModelScope.launch {
            // On failure the counts are reported as -1.
            val resp = runCatching {
                adminRepository.getDeviceRecoveryRequestCount(accountId)
            }.getOrElse {
                DeviceRecoveryRequestCountResp(-1, -1)
            }
            // postValue can be called from any thread; if several values are posted before
            // delivery, observers see only the latest.
            _approvalCount.postValue(resp)
        }
    }

    fun approve(requestId: Long) {
        viewModelScope.launch {
            runCatching {
                withLoading {
                    adminRepository.approveDeviceRecovery(accountId, requestId)
                }
            }.onFailure {
                handleError(it)
            }
            // This runs after failures too, so the counts and list resync with the server once a
            // request turns out to be already handled.
            loadRecoveryCounts()
            _approvalListChanged.postValue(Unit)
        }
    }

    fun approveInE3V2(requestId: Long) {
        viewModelScope.launch {
            runCatching {
                withLoading {
                    // The key is fetched and converted inside withLoading, so the loader also
                    // covers this step. A null conversion fails the block and goes through
                    // handleError like any other error.
                    val spaceKey = e3V2Repository.getSpaceKey(accountId, spaceId).toPrivateKey()!!
                    adminRepository.approveDeviceRecoveryV2(accountId, spaceKey, requestId)
                }
            }.onFailure {
                // Logged here at error level, and handleError adds its own warning log.
                Timber.e(it)
                handleError(it)
            }
            loadRecoveryCounts()
            _approvalListChanged.postValue(Unit)
        }
    }

    fun reject(requestId: Long) {
        viewModelScope.launch {
            runCatching {
                withLoading {
                    adminRepository.rejectDeviceRecovery(accountId, requestId)
                }
            }.onFailure {
                handleError(it)
            }
            // As in approve, counts and list refresh whether or not the rejection succeeded.
            loadRecoveryCounts()
            _approvalListChanged.postValue(Unit)
        }
    }
}
