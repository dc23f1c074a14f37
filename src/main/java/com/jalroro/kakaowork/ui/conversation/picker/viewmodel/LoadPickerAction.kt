/*
 * Sets up the picker. It fills pickedList from the preselected user ids and stores the original
 * ids and the invitation flag in state. It then starts two collectors of pickedList in
 * viewModelScope.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoadPickerAction(private val model: PickerViewModel) {

    suspend operator fun invoke() {
        // An empty selectedUserIds skips the lookup and yields an empty list. Otherwise the
        // current user's own id is removed before getUserPickerItems runs.
        model.pickedList.value = model.selectedUserIds
            .takeIf { it.isNotEmpty() }
            ?.filterNot { it == model.currentAccount.user.id }
            ?.let { model.getUserPickerItems(it, false) }
            ?.let { model.selectedPickWithDepartment(it) }
            ?: emptyList()

        model._state.update {
            // Invitation is allowed only for an admin whose current space property enables it.
            // Because && short-circuits, the repository is never queried for non-admins.
            val isSpaceInvitationAllowed =
                model.currentAccount.user.isAdmin && model.spaceRepository.getCurrentSpaceAppProperty(
                    model.foregroundAccountId
                ).enableUserInvitation
            it.copy(
                originalUserIds = model.originalUserIds.toList(),
                isSpaceInvitationAllowed = isSpaceInvitationAllowed
            )
        }

        // Both collectors are launched without waiting, so invoke returns at once. They keep
        // running until viewModelScope is cancelled.
        PickedFlow(model.pickedList, model)
            .onEach { PickedListCounter(model)(it) }
            .launchIn(model.viewModelScope)

        model.viewModelScope.launch { PickedListCollectorLauncher(model)() }
    }
}
