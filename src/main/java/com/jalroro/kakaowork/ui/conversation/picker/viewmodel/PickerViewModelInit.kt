/*
 * Loads title and space info, starts a collector passing each non-empty, changed query to
 * bindSearch after 300 ms of quiet, then loads recommendations, sets the default user paging list
 * and launches loadPicker in its own coroutine.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun PickerViewModel.initialize() {
    // Title
    getTitle()

    // Space
    getSpaceInfo()

    // Search parameter
    _query.debounce(300)
        .filter { it.isNotEmpty() }
        .distinctUntilChanged()
        .onEach {
            try {
                bindSearch(it)
            } catch (e: Exception) {
                // Cancellation is rethrown so collection still ends with the scope; other search
                // errors are dropped and later queries still run.
                if (e is CancellationException) throw e
            }
        }
        .launchIn(viewModelScope)

    // Recommendations
    getRecommendList()

    // Set default state
    _state.update {
        it.copy(userPagingList = userPagingList(true))
    }

    // Load picker
    viewModelScope.launch(ignoreExceptionHandler) { loadPicker() }
}
