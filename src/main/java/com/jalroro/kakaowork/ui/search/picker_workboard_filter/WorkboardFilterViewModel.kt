/*
 * Turns the typed search text into a stream of board suggestions for the foreground account. A
 * blank query loads the account's own boards and maps them to the suggestion type, while other
 * text goes to the search repository. The activity writes into _query directly.
 */
package com.jalroro.kakaowork.ui.search.picker_workboard_filter

import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SearchRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map

@HiltViewModel
class WorkboardFilterViewModel @Inject constructor(
    searchRepository: SearchRepository,
    workboardRepository: WorkboardRepository,
    accountRepository: AccountRepository,
) : ViewModel() {

    /**
     * This is read once when the view model is built, so every later query uses this account.
     */
    private val foregroundAccountId: AccountId = accountRepository.getForegroundAccountId().requireNotNull()

    internal val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()
    val boards: Flow<List<BoardSuggestDto>> = _query
        .debounce { if (it.isBlank()) 0L else 300L }
        .map { query ->
            if (query.isBlank()) {
                workboardRepository.getMyBoardList(foregroundAccountId)
                    .map { BoardSuggestDto(it.board.id, it.board.title, it.board.thumbnailUrl, it.board.backgroundImageUrl) }
            } else {
                searchRepository.getSuggestBoard(foregroundAccountId, query)
            }
        }
}
