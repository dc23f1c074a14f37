/*
 * Drives a sign-in code check: the verification type and value come from saved state, and a
 * five-minute countdown starts as soon as the model is built. sendConfirmCode submits the typed
 * code and either publishes the returned identifications or turns the error code into UI state or
 * a toast. onClickRetry requests a fresh code, resets the flags and restarts the countdown. All
 * screen state lives in one UiState flow that the timer and both actions update.
 */
package com.jalroro.kakaowork.ui.start.signin.code

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.VerificationRepository
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.internal.withLoading
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class CodeVerificationViewModel(
    private val accountRepository: AccountRepository,
    private val verificationRepository: VerificationRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * A missing key falls back to an empty string before conversion.
     */
    val verificationType = VerificationType.convert(savedStateHandle["verification_type"] ?: "")
    val verificationValue: String = savedStateHandle["verification_value"] ?: ""

    internal val _uiState = MutableStateFlow(UiState(verificationValue = verificationValue))
    val uiState = _uiState.asStateFlow()

    /**
     * Has no replay, so results emitted while nothing is collecting are dropped.
     */
    private val _identifications = MutableSharedFlow<List<IdentificationDto>>()
    val identifications = _identifications.asSharedFlow()

    /**
     * The one-slot buffer lets tryEmit hand a toast over from non-suspending code.
     */
    private val _toast = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val toast = _toast.asSharedFlow()
    private var retryCodeJob: Job? = null

    init {
        startRetryCodeCounter()
    }

    fun sendConfirmCode() {
        viewModelScope.launch {
            // The code is read when the coroutine runs, from the text field's plain text.
            val verifyCode = uiState.value.confirmCode.annotatedString.text

            runCatching {
                verificationRepository.confirmVerificationCode(
                    verificationType,
                    verificationValue,
                    verifyCode)
            }.onSuccess {
                _identifications.emit(it)
            }.onFailure {

                // Only NeroError carries a server code; any other failure is shown as a network
                // error.
                if (it is NeroError) {
                    when (it.code) {
                        "verification_exceeded" -> {
                            // Stopping the countdown freezes the displayed time and the retry flag
                            // at their current values.
                            retryCodeJob?.cancel()
                        }

                        "missing_parameter", "invalid_parameter", "verification_expired" -> {
                            // The code is cleared and marked as an error, unlike a wrong code,
                            // which only clears isVerify.
                            _uiState.update { it.copy(confirmCode = it.confirmCode.copy(text = ""), isError = true) }
                        }

                        "verification_failed" -> {
                            _uiState.update { it.copy(confirmCode = it.confirmCode.copy(text = ""), isVerify = false) }
                        }

                        else -> {
                            Timber.e(it)
                            handleCommonErrorToast(it)
                        }
                    }
                } else {
                    _toast.tryEmit(R.string.error_not_connect_network)
                }
            }
        }
    }

    fun onClickRetry() {
        viewModelScope.launch {
            withLoading {
                runCatching {
                    verificationRepository.requestVerificationCode(verificationType, verificationValue)
                }.onSuccess {
                    // A new code clears every error and expiry flag and disables retry until the
                    // restarted timer reaches 60.
                    _uiState.update { it.copy(confirmCode = it.confirmCode.copy(text = ""), isVerify = true, enableRetry = false, isError = false, expired = false) }
                    startRetryCodeCounter()
                }.onFailure {
                    Timber.e(it)
                    handleCommonErrorToast(it)
                }
            }
        }
    }

    // Counts seconds from 0 to 300: retry is enabled after 60 seconds and the code expires at 300.
    fun startRetryCodeCounter() {
        // Cancelling first keeps only one counter updating the state.
        retryCodeJob?.cancel()
        retryCodeJob = flow {
            var i = 0
            while (true) {
                emit(i++)
                delay(1000L)
            }
        }
            .takeWhile { it <= 300 }
            .onCompletion {
                // Runs once takeWhile stops at 301, so the final state is always the expired one.
                emit(300)
            }
            .onEach { i ->
                when{
                    i == 0 -> _uiState.update { it.copy(enableRetry = false) }
                    i == 60 -> _uiState.update { it.copy(enableRetry = true) }
                    i == 300 -> _uiState.update { it.copy(enableRetry = true, isError = true, expired = true) }
                }
                // The remaining seconds are split into minutes and seconds; for i = 75, o = 225, m
                // = 3 and s = 45, shown as "3:45", and i = 0 shows "5:00".
                val o = 300 - i

                val m = o / 60
                val s = o - m * 60

                _uiState.update { it.copy(waitingCodeTime = "%1d:%02d".format(m, s)) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * isVerify goes false for a wrong code, while isError marks rejected or expired input and
     * expired marks the end of the timer.
     */
    data class UiState(
        val confirmCode: TextFieldValue = TextFieldValue(""),
        val isVerify: Boolean = true,
        val waitingCodeTime: String = "",
        val enableRetry: Boolean = false,
        val verificationValue: String = "",
        val isError: Boolean = false,
        val expired: Boolean = false,
    )
}
