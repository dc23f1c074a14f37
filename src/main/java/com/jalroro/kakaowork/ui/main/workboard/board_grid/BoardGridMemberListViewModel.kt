/*
 * Loads the board's members once when the view model is created and exposes them as a nullable
 * UiState that stays null until loading succeeds. It asks WorkboardRepository for the board's
 * members in one space, then fetches each member's User from UserRepository, keeping their order.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_grid

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BoardGridMemberListViewModel @Inject constructor(
    private val workboardRepository: WorkboardRepository,
    private val userRepository: UserRepository,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    data class UiState(val memberList: List<User>)

    private val _uiState = MutableStateFlow<UiState?>(null)
    val uiState = _uiState.asStateFlow()

    /**
     * Properties are set in declaration order, so these three must stay above the init block that
     * reads them.
     */
    val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()
    /**
     * A missing board_id or space_id becomes 0.
     */
    private val boardId = savedStateHandle.get<Long>("board_id") ?: 0L
    private val spaceId = savedStateHandle.get<Long>("space_id") ?: 0L

    init {
        viewModelScope.launch {
            try {
                // Members of the board in this space
                val rawMemberList = workboardRepository
                    .getBoardMemberListInSpaces(foregroundAccountId, boardId, listOf(spaceId))

                // Look up the user of each member
                val memberList = mutableListOf<User>()
                // Each getUser call finishes before the next starts; with three members, if the
                // second call throws, the catch runs and no member is published.
                rawMemberList.forEach { rawMember ->
                    val member = userRepository.getUser(foregroundAccountId, rawMember.userId)
                    memberList.add(member)
                }

                _uiState.value = UiState(memberList)
            } catch (e: Throwable) {
                // On failure the state stays unset
            }
        }
    }
}
