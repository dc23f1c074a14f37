/*
 * Counts the user items in a picked list and stores that count and the list in state. It then
 * launches launchPickedUsers separately.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PickedListCounter(private val model: PickerViewModel) {

    suspend operator fun invoke(list: List<Pick>) {
        // Department items are not included in pickedCount.
        val count = list.count { it is UserPickerItem }
        model._state.update { it.copy(pickedCount = count, picks = list) }
        model.viewModelScope.launch {
            model.launchPickedUsers(list, count)
        }
    }
}
