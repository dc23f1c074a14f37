/*
 * Drives a workspace-picker screen. On creation it loads stored identifications into a flat list
 * for display and, separately, reports one pending kicked-space name through a one-shot flow.
 * loadIdentifications groups each token's identifications by value into header rows, workspace
 * rows and a closing token row. restore switches to the account behind a chosen identification
 * before replacing the verification token.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ManageDeviceRepository
import com.jalroro.kakaowork.domain.repository.VerificationRepository
import com.jalroro.kakaowork.domain.usecase.account.SwitchSpaceUseCase
import com.jalroro.kakaowork.extension.error.handleNeroError

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MyWorkspaceViewModel(
    val verificationRepository: VerificationRepository,
    private val accountRepository: AccountRepository,
    private val switchSpaceUseCase: SwitchSpaceUseCase,
    private val manageDeviceRepository: ManageDeviceRepository
) : ViewModel() {
    /**
     * Stays null until a load succeeds, so null means not loaded yet, while an empty list means
     * the load succeeded with nothing to show.
     */
    private val _listItem = MutableStateFlow<List<MyWorkspaceItems>?>(null)
    val listItem = _listItem.asStateFlow()

    private val _kickedSpace = MutableSharedFlow<String>()
    val kickedSpace = _kickedSpace.asSharedFlow()

    init {
        viewModelScope.launch {
            // loadIdentifications handles the error and then rethrows it, so catching it here
            // keeps this init coroutine from failing.
            runCatching {
                loadIdentifications()
            }
        }
        viewModelScope.launch(ignoreExceptionHandler) {
            val kickedSpace = manageDeviceRepository.getKickedSpaceName()
            // An empty name means there is nothing to report. It is cleared before emitting so it
            // is shown once, and the emit waits for a collector, as the flow keeps no replay.
            if(!kickedSpace.isNullOrEmpty()) {
                manageDeviceRepository.clearKickedSpaceName()
                _kickedSpace.subscriptionCount.first { it > 0 }
                _kickedSpace.emit(kickedSpace)
            }
        }
    }

    suspend fun loadIdentifications() {
        runCatching {
            val allIdentifications = verificationRepository.getIdentifications()

            // Example: token A with identifications valued x, x, y gives IdValue(x), Workspace,
            // Workspace, IdValue(y), Workspace, Token(A), in groupBy's first-seen order.
            val listItem =
                allIdentifications.flatMap { (token, identifications) ->
                    identifications
                        .groupBy { it.value } //idValue
                        .flatMap { (idValue, workspaces) ->
                            listOf(MyWorkspaceItems.IdValue(idValue)) +
                                    workspaces.map { MyWorkspaceItems.Workspace(it) }
                        } + MyWorkspaceItems.Token(token)
                }

            // With no rows the find-another row is left out as well.
            if (listItem.isEmpty()) {
                _listItem.value = listOf()
            } else {
                _listItem.value = listItem + MyWorkspaceItems.FindAnother // 다른 워크스페이스 찾기 버튼
            }
        }.onFailure {
            handleNeroError(it)
            throw it
        }
    }

    suspend fun restore(identification: IdentificationDto): Boolean {
        val account =
            accountRepository.getAccount(
                identification
            ) ?: return false

        // An account whose user id is 0 is treated like a missing one, and nothing is switched.
        if (account.user.id == 0L) return false

        // If switchAccount throws, the exception propagates and the verification token is left
        // unreplaced.
        switchSpaceUseCase.switchAccount(account)

        verificationRepository.replaceVerificationToken(identification)

        return true
    }
}
