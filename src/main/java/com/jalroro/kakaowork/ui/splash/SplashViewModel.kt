/*
 * Runs the startup checks for the splash screen once the ViewModel is created, and reports the
 * outcome through two channels. It first removes the empty-id account and signs out if the
 * foreground account id has no stored account. It then compares the installed version name with
 * the server's minimum version. Blocking cases emit popupError and call a handler, and every other
 * outcome posts completeEvent.
 */
package com.jalroro.kakaowork.ui.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.teltevio.videoroomkit.helper.SemVer
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.provider.AppInfoProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import com.jalroro.kakaowork.extension.error.handleServiceUnavailable
import com.jalroro.kakaowork.extension.error.handleUnsupportedVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 스플래시 ViewModel
 */
class SplashViewModel(
    private val appInfoRepository: AppInfoRepository,
    private val appInfoProvider: AppInfoProvider,
    private val accountRepository: AccountRepository,
    private val signOutUseCase: SignOutUseCase,
) : ViewModel() {

    /**
     * Created with no replay, so a value emitted while no collector is subscribed is dropped.
     */
    private val _popupError = MutableSharedFlow<Unit>()
    val popupError = _popupError.asSharedFlow()

    private val _completeEvent = MutableLiveData<Unit>()
    /**
     * LiveData keeps its last value, so an observer that attaches after the checks finish still
     * receives completion.
     */
    val completeEvent: MutableLiveData<Unit> = _completeEvent

    init {
        viewModelScope.launch {
            // 일부 값 초기화 처리
            accountRepository.delete(AccountId.EMPTY)
            // A null id means there is no foreground account, and the sign-out check is skipped.
            val id = withContext(Dispatchers.IO) {
                accountRepository.getForegroundAccountId()
            }
            if (id != null) {
                val account = accountRepository.getAccount(id)
                // An id with no stored account forces an unauthorized sign-out, and the version
                // check below still runs afterwards.
                if (account == null) {
                    signOutUseCase.unauthorized()
                }
            }

            // 앱 버전 검사
            try {
                val version = SemVer.parse(appInfoProvider.versionName())
                val latestVersion = appInfoRepository.getLatestVersion()
                val minimumVersion = SemVer.parse(latestVersion.minVersion)

                // For example, installed 1.2.0 against minimum 1.3.0 compares below zero and
                // blocks, while equal versions pass.
                if (SemVer.COMPARATOR.compare(version, minimumVersion) < 0) {
                    popupErrorEmit()
                    handleUnsupportedVersion()
                } else {
                    // 이벤트 발생
                    _completeEvent.postValue(Unit)
                }
            } catch (error: Throwable) {
                // Any thrown error that is not a NeroError, and any unlisted code, still lets the
                // splash screen complete.
                if (error is NeroError) {
                    when (error.code) {
                        "unsupported_version" -> {
                            popupErrorEmit()
                            handleUnsupportedVersion()
                        }
                        "service_unavailable" -> {
                            popupErrorEmit()
                            handleServiceUnavailable(error.description)
                        }
                        else -> {
                            // 이벤트 발생
                            _completeEvent.postValue(Unit)
                        }
                    }
                } else {
                    // 이벤트 발생
                    _completeEvent.postValue(Unit)
                }
            }
        }
    }

    /**
     * Emitting in its own coroutine means the caller's handler call does not wait for collectors
     * to take the value.
     */
    private fun popupErrorEmit() {
        viewModelScope.launch {
            _popupError.emit(Unit)
        }
    }
}
