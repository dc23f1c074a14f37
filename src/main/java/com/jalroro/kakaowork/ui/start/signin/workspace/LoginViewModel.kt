/*
 * Keeps the sign-in field and an error flag as state, and turns a verify request into a one-time
 * event. onChangeInput stores each edit. verify reads the current trimmed text on the view-model
 * scope, calls the repository, emits the matching event and then sets hasError from the outcome.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import android.util.Patterns
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType
import com.jalroro.kakaowork.domain.repository.VerificationRepository
import com.jalroro.kakaowork.extension.error.handleNeroError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class LoginViewModel(private val verificationRepository: VerificationRepository) : ViewModel() {
    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * This flow has no replay or buffer, so an event emitted while nothing collects is dropped;
     * the screen must be collecting before verify runs.
     */
    private val _event: MutableSharedFlow<Event> = MutableSharedFlow()
    val event: SharedFlow<Event> = _event.asSharedFlow()

    data class UiState(
        val inputText: TextFieldValue = TextFieldValue(),
        val hasError: Boolean = false
    )

    sealed interface Event {
        data class RequestCode(val type: String, val value: String) : Event
        data class Verified(val identification: IdentificationDto) : Event
    }

    fun onChangeInput(text: TextFieldValue) {
        _uiState.update { it.copy(inputText = text) }
    }

    // An e-mail address requests a verification code; anything else is checked as an organization id.
    fun verify() {
        viewModelScope.launch {
            runCatching {
                with(_uiState.value.inputText.annotatedString.text.trim()) {
                    if (Patterns.EMAIL_ADDRESS.matcher(this).matches()) {
                        verificationRepository.requestVerificationCode(
                            VerificationType.EMAIL,
                            this
                        ).let {
                            // Only the type and value of the repository's reply are passed on in
                            // the event.
                            _event.emit(Event.RequestCode(type = it.type, value = it.value))
                        }
                    } else {
                        verificationRepository.checkOrganizationId(this).let {
                            _event.emit(Event.Verified(identification = it))
                        }
                    }
                }
            }.onSuccess {
                // This runs only after the event was emitted, so an earlier error clears once a
                // call succeeds.
                _uiState.update { uiState -> uiState.copy(hasError = false) }
            }.onFailure {
                Timber.e("LoginView verify error : $it")
                // Any exception from either repository call or from emitting ends up here. It is
                // logged and passed on, and then the error flag is raised.
                handleNeroError(it)

                _uiState.update { uiState -> uiState.copy(hasError = true) }
            }
        }
    }
}
