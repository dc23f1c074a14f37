/*
 * Loads the foreground account's shareable spaces, finds the account's own space among them, and
 * seeds the picked list from the selection passed in through saved state. A second pipeline
 * debounces query text and stores each search result in the same UI state. The UI state stays null
 * until the first load succeeds, so toggles and search results that arrive earlier are dropped.
 */
package com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.SimpleSpaceDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class JoinableGridPickViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    private val workboardRepository: WorkboardRepository,
) : ViewModel() {
    /**
     * Fixed for the view model's lifetime; every repository call below uses this one account.
     */
    private val foregroundAccountId: AccountId =
        accountRepository.getForegroundAccountId().requireNotNull()

    private val _query = MutableStateFlow("")
    val query = _query.asStateFlow()

    private val _uiState = MutableStateFlow<JoinableGridUiState?>(null)
    val uiState = _uiState.asStateFlow()

    /**
     * Written only once, during the initial load; later toggles change only the UI state.
     */
    private var previousPicked: List<SimpleSpaceDto> = emptyList()

    init {
        viewModelScope.launch {
            try {
                // Throws IllegalArgumentException when the account or its space is missing; the
                // catch below logs it and leaves the UI state null.
                val task = kotlin.requireNotNull(
                    accountRepository.getAccount(foregroundAccountId)?.space?.id
                )

                val sharable = workboardRepository.getShareableSpaces(foregroundAccountId, null)
                // first throws NoSuchElementException if the account's own space is not among the
                // shareable ones, which ends the load the same way.
                val current = sharable.first {
                    it.space.spaceId == task
                }.space

                // Falls back to the current space when the passed-in selection holds no spaces
                val previous = savedStateHandle.get<Array<Parcelable>?>("picked_space")
                previousPicked = if (previous != null) {
                    previous.filterIsInstance<SimpleSpaceDto>().ifEmpty { listOf(current) }
                } else {
                    // A missing extra starts with nothing picked, whereas an empty array gets the
                    // current space.
                    listOf()
                }

                _uiState.value = JoinableGridUiState(
                    mySpace = current,
                    allSpace = sharable,
                    pickedSpace = previousPicked,
                    searchedSpace = listOf()
                )
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }

        // The StateFlow first holds "", so one unfiltered search runs 300 ms after creation.
        // Typing "a" then "ab" within 300 ms gives one fetch for "ab", and setting the same text
        // again emits nothing.
        _query
            .debounce(300)
            .onEach {
                val list = try {
                    workboardRepository.getShareableSpaces(foregroundAccountId, it)
                } catch (e: Exception) {
                    // Cancellation is rethrown so the collector stops with the scope instead of
                    // logging it as an error.
                    if (e is CancellationException) throw e
                    Timber.e(e)
                    return@onEach
                }
                // If the initial load has not finished, current is null and the search result is
                // discarded.
                _uiState.update { current ->
                    current?.copy(searchedSpace = list)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Picks the space, or unpicks it when a space of the same id is already picked.
     */
    fun toggle(space: SimpleSpaceDto) {
        _uiState.update { state ->
            state?.copy(
                pickedSpace = if (state.pickedSpace.any { it.spaceId == space.spaceId }) {
                    state.pickedSpace.filterNot { it.spaceId == space.spaceId }
                } else {
                    state.pickedSpace + space
                }
            )
        }
    }

    fun changeQuery(query: String) {
        _query.value = query
    }
}
