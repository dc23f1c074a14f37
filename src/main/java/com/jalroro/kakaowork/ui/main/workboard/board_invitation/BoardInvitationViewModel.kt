/*
 * Loads the foreground account's new board invitations into Compose state and lets the screen
 * accept or reject each one. Construction resolves the account id and then fetches the list,
 * moving the state from NotLoading to Complete with the list or to InComplete with the thrown
 * error. Accept and reject each launch a coroutine that calls the repository. On success or on a
 * handled error code, the invitation is removed from the Complete list and a one-shot result is
 * emitted on a shared flow. A thrown call failure only shows an error toast.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_invitation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardInvitationNotificationDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.KwErrorResponse
import com.jalroro.kakaowork.data.source.remote.model.workboard.getName
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BoardInvitationViewModel(
    val workboardRepository: WorkboardRepository,
    accountRepository: AccountRepository
) : ViewModel() {

    val foregroundAccountId: AccountId

    init {
        // The id is read once, so every later load, accept and reject uses the account that was in
        // the foreground when this view model was built.
        val accountId = accountRepository.getForegroundAccountId()
        requireNotNull(accountId)
        foregroundAccountId = accountId
    }


    /**
     * The state stays NotLoading until the first fetch launched from the second init block
     * finishes.
     */
    private val _uiState = mutableStateOf<BoardInvitationUiState>(BoardInvitationUiState.NotLoading)
    val uiState: State<BoardInvitationUiState> = _uiState

    /**
     * InComplete keeps the thrown error and Complete keeps the list that accept, reject and error
     * handling shrink.
     */
    sealed class BoardInvitationUiState {

        object NotLoading : BoardInvitationUiState()
        data class InComplete(val e: Throwable) : BoardInvitationUiState()
        data class Complete(val invitationList: List<BoardInvitationNotificationDto>) : BoardInvitationUiState()
    }

    /**
     * Results are one-shot events kept apart from the screen state, so a toast or message is not
     * replayed when the state is read again.
     */
    sealed interface BoardInvitationResult {

        sealed class Success : BoardInvitationResult {
            data class Reject(val inviter: String) : Success()
            data class Accept(val inviter: String) : Success()
        }

        sealed class Failed : BoardInvitationResult {
            object InvitationNotFound : Failed()
            object BoardNotFound : Failed()
        }
    }


    /**
     * With no replay, a result emitted while nothing is collecting is dropped.
     */
    private val _invitationResult = MutableSharedFlow<BoardInvitationResult>()
    val invitationResult = _invitationResult


    /**
     * This block sits below the state and flow properties because initializers run in source
     * order, and refresh writes to _uiState.
     */
    init {
        refresh()
    }

    private fun refresh() {
        viewModelScope.launch {
            try {
                val invitationList = workboardRepository.getNewInvitations(foregroundAccountId)
                _uiState.value = BoardInvitationUiState.Complete(invitationList)
            } catch (e: Throwable) {
                _uiState.value = BoardInvitationUiState.InComplete(e)
            }
        }
    }


    fun acceptInvitation(invitation: BoardInvitationNotificationDto) {
        viewModelScope.launch {
            // The try is used as an expression, so response holds the repository's reply only when
            // the call did not throw.
            val response = try {
                // The inviter id falls back to 0 when the invitation carries no inviter
                workboardRepository.acceptInvitation(
                    foregroundAccountId,
                    invitation.board.id, invitation.inviter?.id ?: 0L
                )
            } catch (e: Throwable) {
                // When the call throws, the list stays unchanged, an error toast is shown and no
                // result is emitted.
                handleCommonErrorToast(e)
                return@launch
            }

            val error = response.error
            if (error != null) {
                handleInvitationError(invitation, error)
            } else {
                deleteItem(invitation)
                _invitationResult.emit(BoardInvitationResult.Success.Accept(invitation.inviter.getName()))
            }
        }
    }

    fun rejectInvitation(invitation: BoardInvitationNotificationDto) {
        viewModelScope.launch {
            // Mirrors acceptInvitation step for step, emitting Reject instead of Accept on
            // success.
            val response = try {
                workboardRepository.rejectInvitation(
                    foregroundAccountId,
                    invitation.board.id,
                    invitation.inviter?.id ?: 0L
                )
            } catch (e: Throwable) {
                handleCommonErrorToast(e)
                return@launch
            }


            val error = response.error
            if (error != null) {
                handleInvitationError(invitation, error)
            } else {
                deleteItem(invitation)
                _invitationResult.emit(BoardInvitationResult.Success.Reject(invitation.inviter.getName()))
            }
        }
    }


    /**
     * Only a Complete list is changed: elements equal to dto are filtered out and a new Complete
     * is stored, so observers see the change. For example, [A, B, C] minus B becomes [A, C]. In
     * any other state, nothing happens.
     */
    fun deleteItem(dto: BoardInvitationNotificationDto) {
        when (val currentState = _uiState.value) {


            is BoardInvitationUiState.Complete -> {
                _uiState.value = BoardInvitationUiState.Complete(invitationList = currentState.invitationList.filterNot { it == dto })

            }

            else -> return
        }
    }

    private suspend fun handleInvitationError(
        dto: BoardInvitationNotificationDto,
        error: KwErrorResponse
    ) {
        // Codes not listed here do nothing, so the invitation stays in the list and no result is
        // emitted. An existing-member error is reported as InvitationNotFound.
        when (error.code) {
            "error_not_found_board", "error_not_found_private_board" -> {
                deleteItem(dto)
                _invitationResult.emit(BoardInvitationResult.Failed.BoardNotFound)
            }

            "error_not_found_invitation", "error_already_exist_member" -> {
                deleteItem(dto)
                _invitationResult.emit(BoardInvitationResult.Failed.InvitationNotFound)
            }
        }

    }


}
