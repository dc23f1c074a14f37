/*
 * Builds and updates the passcode settings screen state for the foreground account. The second
 * init block watches the foreground account and, for each account, combines whether a passcode is
 * stored with the biometric-use flag. It merges that pair into a PassCodeState held in a StateFlow
 * that starts as Loading. checkEnableBiometric separately folds device biometric capability into
 * the same state, and either path creates the state when it is still Loading. clearPassCode and
 * setUseBiometric write through the repositories, and the observed flows then carry the new values
 * back into uiState.
 */
package com.jalroro.kakaowork.ui.setting.security

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.FingerprintUtil
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PassCodeSettingViewModel(
    private val context: Context,
    private val preferenceProvider: PreferenceProvider,
    private val spaceRepository: SpaceRepository,
    private val accountSettingRepository: AccountSettingRepository,
    private val accountRepository: AccountRepository,
) : ViewModel() {

    // 생성시점의 foreground 계정ID만 사용
    private val foregroundAccountId: AccountId

    /**
     * The id is captured once at construction, so later account switches do not change which
     * account getForceToUseLock queries.
     */
    init {
        val accountId = accountRepository.getForegroundAccountId()
        requireNotNull(accountId)
        foregroundAccountId = accountId
    }

    private val _uiState: MutableStateFlow<PassCodeSettingUiState> =
        MutableStateFlow(PassCodeSettingUiState.Loading)
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Null emissions are dropped, and flatMapLatest cancels the previous account's
            // combined flow when the foreground account changes.
            accountRepository.observeForegroundAccount().filterNotNull()
                .flatMapLatest { accountEntity ->
                    val accountId = accountEntity.id
                    combine(
                        accountSettingRepository.bindPassCode(accountId).map {
                            // A null or empty stored passcode counts as unlocked, so the empty
                            // string written by clearPassCode yields passCodeLocked = false.
                            !it.isNullOrEmpty()
                        },
                        accountSettingRepository.bindUseBiometric(accountId),
                        ::Pair
                    )
                }.collectLatest { (setPin, useBiometric) ->
                    _uiState.update {
                        // copy keeps enableBiometric and the forceToUseLock value that was already
                        // fetched.
                        if (it is PassCodeSettingUiState.PassCodeState) {
                            it.copy(
                                passCodeLocked = setPin,
                                useBiometric = useBiometric
                            )
                        } else {
                            // Runs only on the first emission after Loading, fetching
                            // forceToUseLock from the space app property.
                            PassCodeSettingUiState.PassCodeState(
                                passCodeLocked = setPin,
                                useBiometric = useBiometric,
                                forceToUseLock = getForceToUseLock()
                            )
                        }
                    }
                }
        }
    }

    /**
     *  생체인증이 가능한 상태인지 확인한다.
     */
    suspend fun checkEnableBiometric() {
        // Any result other than BIOMETRIC_SUCCESS gives false.
        val canAuthenticate = BiometricManager.from(context)
            .canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        _uiState.update {
            if (it is PassCodeSettingUiState.PassCodeState) {
                it.copy(enableBiometric = canAuthenticate)
            } else {
                // Fields not passed here keep the PassCodeState constructor defaults until the
                // settings flow copies in its values.
                PassCodeSettingUiState.PassCodeState(
                    enableBiometric = canAuthenticate,
                    forceToUseLock = getForceToUseLock()
                )
            }
        }
    }

    /**
     * 보안설정을 강제해야하는지 여부를 반환한다.
     */
    suspend fun getForceToUseLock(): Boolean {
        val appProperty =
            spaceRepository.getCurrentSpaceAppProperty(accountId = foregroundAccountId)
        // Queries with the account id captured at construction, not the current foreground
        // account.
        return appProperty.enableAutoLock
    }

    /**
     * 비밀번호를 제거한다.
     */
    fun clearPassCode() {
        viewModelScope.launch {
            // Unlike getForceToUseLock, this reads the foreground account at call time.
            val accountId = accountRepository.getForegroundAccountId()
            requireNotNull(accountId)
            accountSettingRepository.setPassCode(accountId, "")
        }
    }

    /**
     * 생체인증 사용 설정을 변경한다.
     */
    fun setUseBiometric(useBiometric: Boolean, context: Context) {
        viewModelScope.launch {
            val accountId = accountRepository.getForegroundAccountId()
            requireNotNull(accountId)

            accountSettingRepository.setUseBiometric(accountId, useBiometric)
            if (useBiometric) {
                // Any Throwable from reading the enrolled-fingerprint hash or converting it with
                // toInt stores 0 instead.
                val hashCode = try {
                    FingerprintUtil.enrolledFingerprintHashCode(context).toInt()
                } catch (t: Throwable) {
                    0
                }
                // The stamp is written only when enabling, so turning biometrics off leaves the
                // earlier stamp in place.
                preferenceProvider.fingerprintStamp.set(hashCode)
            }
        }
    }
}
