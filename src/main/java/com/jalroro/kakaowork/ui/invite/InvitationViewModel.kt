/*
 * Backs an invitation-link screen by either creating a new invitation or loading the existing one
 * at construction, chosen by the "make_link" saved-state flag, and storing the result in a private
 * invitation flow. Each invitation value collected from that flow is combined with the current
 * account's user and space to rebuild the exposed UI state: share message, due date, remaining
 * days and whether a link exists. Repository failures go to an error LiveData, which is filtered
 * and mapped to localized toast strings exposed as a Flow. Deleting the link resets the invitation
 * to its empty value, which refreshes the UI state through the same collector.
 */
package com.jalroro.kakaowork.ui.invite

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.LinkInvitationDto
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.jalroro.kakaowork.util.Util
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class InvitationViewModel(
    context: Context,
    private val repository: AccountRepository,
    private val spaceRepository: SpaceRepository,
    private val accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Resolved once at construction and reused as the account id for every space lookup.
     */
    private val foregroundAccountId: AccountId = accountRepository.getForegroundAccountId().let { accountId ->
        accountId.requireNotNull()
    }

    /**
     * A missing key counts as false, so the screen loads the existing invitation instead of
     * creating one.
     */
    private val isMakeLink: Boolean = savedStateHandle.get<Boolean>("make_link") ?: false

    data class UiState(
        val invitationMessage: String = "",
        val user: User = User.EMPTY,
        val space: SpaceDto = SpaceDto.EMPTY,
        val invitationDue: String = "",
        val hasLink: Boolean = false
    )

    /**
     * Because a StateFlow hands its current value to a new collector, the UI state is first built
     * from this empty invitation before any repository call returns.
     */
    private val _invitation = MutableStateFlow(LinkInvitationDto.EMPTY)

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _error = MutableLiveData<Throwable>()
    val toast: Flow<String> = _error.let { liveData ->
        MediatorLiveData<Throwable>()
            .apply {
                // A missing invitation link is not reported to the user
                addSource(liveData) {
                    if ((it as? NeroError)?.code != "no_invitation_link") {
                        value = it
                    }
                }
            }.map {
                Timber.w(it)
                // Any code other than these three, and any throwable that is not a NeroError,
                // falls to the generic unknown-error string.
                when ((it as? NeroError)?.code) {
                    "invitation_conflict" -> context.getString(R.string.error_invitation_conflict)
                    "forbidden" -> context.getString(R.string.error_invitation_forbidden)
                    "invitation_not_allowed" -> context.getString(R.string.error_invitation_not_allowed)
                    else -> context.getString(R.string.error_unknown)
                }
            }
    }.asFlow()

    init {
        viewModelScope.launch {
            if (isMakeLink) {
                // The request runs in its own child coroutine so that the collector below starts
                // at once instead of waiting for the network call.
                viewModelScope.launch {
                    try {
                        _invitation.value = repository.createInvitation()
                    } catch (error: Throwable) {
                        _error.postValue(error)
                    }
                }
            } else {
                viewModelScope.launch {
                    try {
                        _invitation.value = repository.getInvitation()
                    } catch (error: Throwable) {
                        // A "not_found" error means no link exists yet, so it is dropped and the
                        // invitation stays empty with no toast.
                        if (error !is NeroError || error.code != "not_found") {
                            _error.postValue(error)
                        }
                    }
                }
            }
            // launchIn(this) ties collection to the outer coroutine, so it runs until
            // viewModelScope is cancelled.
            _invitation.onEach { invitation ->
                _uiState.update { uiState ->
                    val user = accountRepository.getCurrentAccount().user
                    // update may rerun this lambda if _uiState changes concurrently, which would
                    // repeat these repository calls.
                    val space = spaceRepository.getSpace(foregroundAccountId, user.spaceId, false)
                    val invitationDue = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                        .format(Date(Util.timeInMills(invitation.expireTime)))
                    // toDays truncates toward zero: an expiry 36 hours away gives 1, and one 12
                    // hours past gives 0.
                    val invitationDueDays = TimeUnit.MILLISECONDS.toDays(
                        Util.timeInMills(invitation.expireTime) - System.currentTimeMillis()
                    )
                    uiState.copy(
                        invitationMessage = context.getString(R.string.message_invitation, user.name, space.name, invitation.url),
                        user = user,
                        space = space,
                        invitationDue = context.getString(R.string.invitation_due, invitationDue, invitationDueDays),
                        hasLink = invitation.url.isNotBlank()
                    )
                }
            }.launchIn(this)
        }
    }

    /**
     * The local invitation is cleared only after the remote delete succeeds; on failure the link
     * stays shown and the error becomes a toast.
     */
    fun deleteLink() {
        viewModelScope.launch {
            try {
                repository.deleteInvitation()
                _invitation.value = LinkInvitationDto.EMPTY
            } catch (error: Throwable) {
                _error.postValue(error)
            }
        }
    }
}
