package com.jalroro.kakaowork.ui.setting.security

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.managedevices.ActivateDeviceDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ManageDeviceRepository
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.internal.withLoading
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the active-device list for the foreground account and lets the user expire a device; the
 * screen reads uiState and listens on alreadyExpired.
 */
class ManageDeviceViewModel(
    private val manageDeviceRepository: ManageDeviceRepository,
    private val accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val foregroundAccountId: AccountId

    /**
     * Runs before the later init block, because initializers run in declaration order, so refresh
     * always sees an assigned foregroundAccountId.
     */
    init {
        val accountId = accountRepository.getForegroundAccountId()
        accountId.requireNotNull()
        foregroundAccountId = accountId
    }

    /**
     * Optional device id read from saved state; when present, the first load checks whether that
     * device is still active.
     */
    val deviceId: Long? = savedStateHandle["device_id"]
    val spaceName = accountRepository.getCurrentAccount().space.name

    sealed class ManageDeviceUiState {
        object NotLoading : ManageDeviceUiState()
        data class Complete(val deviceList: List<ActivateDeviceDto>) : ManageDeviceUiState()
        data class InComplete(val e: Throwable) : ManageDeviceUiState()
    }

    private val _uiState = MutableStateFlow<ManageDeviceUiState>(ManageDeviceUiState.NotLoading)
    val uiState = _uiState.asStateFlow()

    /**
     * Has no replay buffer, so an emission made while nothing is collecting is not delivered to
     * later collectors.
     */
    private val _alreadyExpired = MutableSharedFlow<Unit>()
    val alreadyExpired = _alreadyExpired.asSharedFlow()

    /**
     * Placed after both flows are declared, since refresh writes to them and earlier placement
     * would reach them before they are initialized.
     */
    init {
        refresh(isRetry = false)
    }

    /**
     * Sends a one-element list; on success it reloads with isRetry true, which skips the
     * expired-device check.
     */
    fun expireOtherDevice(deviceId: Long) {
        viewModelScope.launch {
            runCatching {
                manageDeviceRepository.expireOtherDevice(foregroundAccountId, listOf(deviceId))
            }.onSuccess {
                refresh(isRetry = true)
            }.onFailure {
                // Failures go to handleCommonErrorToast and leave uiState unchanged.
                handleCommonErrorToast(it)
            }
        }
    }

    /**
     * Only the first load from init passes false; e.g. device_id 7 missing from ids [3, 5] emits
     * alreadyExpired once, then the list is still shown as Complete.
     */
    internal fun refresh(isRetry: Boolean) {
        viewModelScope.launch {
            runCatching {
                withLoading {
                    manageDeviceRepository.getActivateDevices(foregroundAccountId)
                }
            }.onSuccess { devices ->
                // The requested device is no longer among the active ones
                if (!isRetry && deviceId != null && devices.find { deviceId == it.id } == null)
                    _alreadyExpired.emit(Unit)

                _uiState.value = ManageDeviceUiState.Complete(devices)
            }.onFailure {
                // A failed load replaces any earlier Complete list, so the screen shows the error
                // state.
                _uiState.value = ManageDeviceUiState.InComplete(it)
            }
        }
    }
}
