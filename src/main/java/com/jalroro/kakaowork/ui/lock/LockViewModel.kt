/*
 * Keeps the passcode screen's state: it builds a four-digit entry, hands each complete entry to
 * PassCodeSteps, and turns the returned Outcome into try counts, a saved passcode, a sign-out or a
 * result for the activity. The stored passcode and the space's auto-lock policy are loaded once in
 * init. Title and subtitle are redrawn from the current step after each outcome that keeps the
 * screen open. PassCodeSteps holds the step and the pending new code, while the failure count
 * lives in preferences and therefore carries over between screens.
 */
package com.jalroro.kakaowork.ui.lock

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.colorize
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class LockViewModel(
    val context: Context,
    private val preferenceProvider: PreferenceProvider,
    private val accountRepository: AccountRepository,
    private val spaceRepository: SpaceRepository,
    private val accountSettingRepository: AccountSettingRepository,
    private val signOutUseCase: SignOutUseCase,
    private val channelManager: NotificationChannelManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    enum class Purpose { AUTHENTICATE, SETUP, RESET }

    /**
     * If no purpose was passed, the screen authenticates.
     */
    val purpose: Purpose = savedStateHandle.get<Purpose>(EXTRA_PURPOSE) ?: Purpose.AUTHENTICATE

    private val steps = PassCodeSteps(purpose)

    private val _input = MutableStateFlow("")
    val input = _input.asStateFlow()

    private val _title = MutableStateFlow<CharSequence>("")
    val title = _title.asStateFlow()

    private val _subtitle = MutableStateFlow<CharSequence>("")
    val subtitle = _subtitle.asStateFlow()

    /**
     * The buffer keeps a result sent before the activity starts collecting, and receiveAsFlow
     * hands each result to one collector only.
     */
    private val _result = Channel<Result<Unit>>(Channel.BUFFERED)
    val result = _result.receiveAsFlow()

    private var storedPassCode = ""
    private var requiredByPolicy = false

    init {
        viewModelScope.launch {
            // Without a foreground account, init stops here, so the title and subtitle stay empty.
            val accountId = accountRepository.getForegroundAccountId() ?: return@launch
            storedPassCode = accountSettingRepository.getPassCode(accountId)
            // If the policy lookup throws, the passcode is treated as not required by policy.
            requiredByPolicy = runCatching {
                spaceRepository.getCurrentSpaceAppProperty(accountId).enableAutoLock
            }.getOrDefault(false)
            showStep()
        }
    }

    fun inputDigit(digit: Int) {
        // Digits past the fourth are ignored.
        if (_input.value.length >= PASS_CODE_LENGTH) return
        _input.value += digit
        if (_input.value.length == PASS_CODE_LENGTH) {
            val entry = _input.value
            // The entry is cleared before submitting, so the dots reset at once. For example,
            // "123" plus 4 gives "1234", which is cleared and then submitted.
            _input.value = ""
            submit(entry)
        }
    }

    fun deleteDigit() {
        // On an empty entry, dropLast returns an empty string, so this does nothing.
        _input.value = _input.value.dropLast(1)
    }

    private fun submit(entry: String) {
        viewModelScope.launch {
            // Without a foreground account, the entry is dropped after the digits have already
            // been cleared.
            val accountId = accountRepository.getForegroundAccountId() ?: return@launch
            // The stored try count decides whether this wrong entry is the last allowed one.
            when (val outcome = steps.enter(entry, storedPassCode, preferenceProvider.passCodeTryCount.get())) {
                PassCodeSteps.Outcome.Authenticated -> {
                    preferenceProvider.passCodeTryCount.set(0)
                    _result.send(Result.success(Unit))
                }
                PassCodeSteps.Outcome.Verified -> {
                    preferenceProvider.passCodeTryCount.set(0)
                    showStep()
                }
                PassCodeSteps.Outcome.WrongPassCode -> {
                    // For example, a count of 2 becomes 3, and the subtitle shows "(3 / 4)".
                    preferenceProvider.passCodeTryCount.compute { it + 1 }
                    showStep()
                }
                PassCodeSteps.Outcome.TooManyFailures -> {
                    // The last allowed attempt failed: the account is signed out on this device.
                    preferenceProvider.passCodeTryCount.set(0)
                    // A sign-out failure is swallowed, so the failure result is still sent.
                    runCatching { signOutUseCase.signOut() }
                    _result.send(Result.failure(IllegalStateException("passcode retry limit")))
                }
                // After a mismatch the step stays CONFIRM, so the next entry is checked against
                // the same new code.
                PassCodeSteps.Outcome.ConfirmNew, PassCodeSteps.Outcome.Mismatch -> showStep()
                is PassCodeSteps.Outcome.Saved -> {
                    accountSettingRepository.setPassCode(accountId, outcome.passCode)
                    // The stored code is updated in memory as well, so later checks in this model
                    // use the new code.
                    storedPassCode = outcome.passCode
                    _result.send(Result.success(Unit))
                }
            }
        }
    }

    private fun showStep() {
        when (steps.step) {
            PassCodeSteps.Step.CURRENT -> {
                _title.value = context.getString(R.string.dialog_msg_pin_code)
                _subtitle.value = CurrentPassCodeSubtitle(
                    requiredByPolicy && purpose == Purpose.AUTHENTICATE, this
                ).invoke(preferenceProvider.passCodeTryCount.get()) as CharSequence
            }
            PassCodeSteps.Step.NEW -> {
                _title.value = context.getString(R.string.workboard_title_for_passlock_set_activity)
                _subtitle.value = context.getString(
                    if (requiredByPolicy) R.string.app_security_policy_lock_2_message
                    else R.string.workboard_description_for_passlock_set
                )
            }
            PassCodeSteps.Step.CONFIRM -> {
                _title.value = context.getString(R.string.workboard_title_for_passlock_set_activity_retry)
                // Zero shows the new-password prompt; any other number shows the retry text in
                // error color.
                _subtitle.value = if (steps.mismatchCount == 0) {
                    context.getString(R.string.instruction_confirm_new_password)
                } else {
                    context.getString(R.string.instruction_retry_password)
                        .colorize(context.getColor(R.color.error))
                }
            }
        }
    }

    companion object {
        const val EXTRA_PURPOSE = "purpose"
        const val PASS_CODE_LENGTH = 4
        const val MAX_TRY_COUNT = 4
    }
}

/**
 * The passcode rules. AUTHENTICATE checks the current code; SETUP takes a new code twice and keeps
 * it only when both entries are equal; RESET checks the current code first and then runs SETUP.
 * A wrong current code counts a failure; the MAX_TRY_COUNT-th failure ends the attempt.
 */
internal class PassCodeSteps(purpose: LockViewModel.Purpose) {
    enum class Step { CURRENT, NEW, CONFIRM }

    sealed interface Outcome {
        object Authenticated : Outcome
        object Verified : Outcome
        object WrongPassCode : Outcome
        object TooManyFailures : Outcome
        object ConfirmNew : Outcome
        object Mismatch : Outcome
        data class Saved(val passCode: String) : Outcome
    }

    private val resetting = purpose == LockViewModel.Purpose.RESET

    var step = if (purpose == LockViewModel.Purpose.SETUP) Step.NEW else Step.CURRENT
        private set

    var mismatchCount = 0
        private set

    private var newPassCode = ""

    /**
     * Each call either moves the step forward or reports a failure, and the caller acts on the
     * Outcome.
     */
    fun enter(entry: String, storedPassCode: String, failCount: Int): Outcome = when (step) {
        Step.CURRENT -> when {
            // failCount is the count before this entry. With 3 earlier failures, 3 + 1 reaches
            // MAX_TRY_COUNT and gives TooManyFailures, so the fourth consecutive wrong entry ends
            // the attempt.
            entry != storedPassCode ->
                if (failCount + 1 >= LockViewModel.MAX_TRY_COUNT) Outcome.TooManyFailures
                else Outcome.WrongPassCode
            // A correct code during RESET moves on to choosing a new code and does not end the
            // screen.
            resetting -> {
                step = Step.NEW
                Outcome.Verified
            }
            else -> Outcome.Authenticated
        }
        Step.NEW -> {
            newPassCode = entry
            step = Step.CONFIRM
            Outcome.ConfirmNew
        }
        // A match returns Saved without changing the step; the caller ends the screen.
        Step.CONFIRM -> if (entry == newPassCode) {
            Outcome.Saved(entry)
        } else {
            mismatchCount++
            Outcome.Mismatch
        }
    }
}
