/*
 * Backs the admin settings screen for the account that is in the foreground when the ViewModel is
 * built. The user, its super-admin flag and whether its space has a key are read once in the
 * constructor. Init loads the data backup flag into Compose state in a coroutine.
 * updateEmergencyStatus syncs the space properties, reads the E3 level and the plan in parallel,
 * and publishes both through emergencyStatus.
 */
package com.jalroro.kakaowork.ui.setting.admin

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.repository.E3Repository
import com.jalroro.kakaowork.domain.repository.E3V2Repository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AdminSettingViewModel(
    val adminRepository: AdminRepository,
    accountRepository: AccountRepository,
    private val spaceRepository: SpaceRepository,
    private val e3Repository: E3Repository,
    private val e3V2Repository: E3V2Repository
) : ViewModel() {
    /**
     * Read once, so every repository call below keeps using this id even if another account comes
     * to the foreground later.
     */
    private val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()

    val localUser = accountRepository.getCurrentAccount().user
    val isSuperAdmin = localUser.isSuperAdmin()
    val spaceKeyExist = e3Repository.isExistSpaceKey(localUser.spaceId)

    private val _useDataBackUp = mutableStateOf(false)
    val useDataBackUp: State<Boolean>
        get() = _useDataBackUp

    /**
     * Starts at UNKNOWN with free set to true until the first refresh assigns a value.
     */
    private val _emergencyStatus = MutableStateFlow(EmergencyStatus(E3Level.UNKNOWN, true))
    val emergencyStatus = _emergencyStatus.asStateFlow()

    init {
        viewModelScope.launch {
            _useDataBackUp.value =
                spaceRepository.getCurrentSpaceAppProperty(foregroundAccountId).enableExportSpaceKey
        }
    }

    /** Reads the space's E3 level and plan again; the activity calls it on every resume. */
    fun updateEmergencyStatus() {
        viewModelScope.launch {
            try {
                // Awaited before either async starts, so both reads below begin only after the
                // sync returns.
                spaceRepository.syncSpaceAppProperty(
                    foregroundAccountId,
                    localUser.spaceId,
                    true
                )

                val checkE3StatusJob = async { e3V2Repository.checkE3Status(foregroundAccountId) }
                val isFree = async {
                    spaceRepository.getCurrentSpaceAppProperty(foregroundAccountId).spacePlan == "Free"
                }

                // Both results go out in one assignment, so collectors never see a new level
                // paired with an old plan flag.
                _emergencyStatus.value = EmergencyStatus(checkE3StatusJob.await(), isFree.await())
            } catch (e: Throwable) {
                handleCommonErrorToast(e)
            }
        }
    }

    /**
     * True only for a count above zero, so zero or a negative count gives false.
     */
    suspend fun hasRecoveryRequest() =
        adminRepository.getDeviceRecoveryRequestCount(foregroundAccountId).requestCount > 0
}
