/*
 * A ViewModel that lists the users of the space whose id sits under "space_id" in the saved state,
 * labels that space and syncs its app properties. Each new id drives two paths. userList restarts
 * paging for that space. The init collector rewrites spaceLabel and calls the space property sync.
 * One-off UI events go out on eventFlow.
 */
package com.jalroro.kakaowork.ui.user.list.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.GridResp
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.currentSpaceId
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.ProfileWorkStatusType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class SpaceUserListViewModel(
    private val userRepository: UserRepository,
    private val spaceRepository: SpaceRepository,
    private val getSpaceUser: GetSpaceUserUseCase,
    private val getProfileWorkStatusTypeUseCase: GetProfileWorkStatusTypeUseCase,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Resolved once at construction, and every repository and use-case call below passes this same
     * account id.
     */
    val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()
    val localAccount = MutableStateFlow(accountRepository.getCurrentAccount())
        .asStateFlow()
    /**
     * Backed by SavedStateHandle, so a value written here is stored under "space_id" and reaches
     * both userList and the init collector.
     */
    val _spaceId: MutableLiveData<Long> = savedStateHandle.getLiveData("space_id")
    val spaceId: LiveData<Long> = _spaceId

    // Spaces of the current grid, with the current space first
    val grid: GridResp = accountRepository.getCurrentAccount().grid.copy(
        spaces = accountRepository.getCurrentAccount().grid.spaces.sortedBy { it.id != accountRepository.currentSpaceId() }
    )

    // "gridName - spaceName" of the selected space
    private val _spaceLabel = MutableStateFlow("")
    /**
     * Holds an empty string until spaceId emits its first value.
     */
    val spaceLabel: StateFlow<String> = _spaceLabel.asStateFlow()
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: SharedFlow<UiEvent> = _eventFlow

    /**
     * Suspends while it reads the enableUserInvitation flag from the current space's app property
     * for the foreground account.
     */
    suspend fun invitationEnable(): Boolean {
        return spaceRepository.getCurrentSpaceAppProperty(
            accountId = foregroundAccountId,
        ).enableUserInvitation
    }

    /**
     * Paged users of the selected space, each resolved through [GetSpaceUserUseCase].
     * Restarts whenever the selected space changes.
     */
    val userList = spaceId.asFlow().filterNotNull().transformLatest { spaceId ->
        val type = getProfileWorkStatusTypeUseCase(
            accountId = foregroundAccountId,
            spaceId = spaceId,
        )
        // transformLatest cancels the running pager when a new space id arrives. The work status
        // type is fetched first, and isActive is true only when that type is V2.
        emitAll(
            Pager(PagingConfig(pageSize = 30)) {
                // Paging calls this factory for each new PagingSource, such as after invalidation,
                // and loads pages of 30.
                userRepository.getSpaceUsers(
                    accountId = foregroundAccountId,
                    spaceId = spaceId,
                    isActive = type == ProfileWorkStatusType.V2
                )
            }.flow.map { data ->
                data.map {
                    // Each paged item is swapped for the getSpaceUser result for its id. cachedIn
                    // keeps these mapped pages in viewModelScope, so a new collector does not
                    // reload them.
                    getSpaceUser(
                        accountId = foregroundAccountId,
                        userId = it.id,
                    )
                }
            }
        )
    }.cachedIn(viewModelScope)

    init {
        /**
         * 선택된 Space의 이름 변경하기
         */
        viewModelScope.launch {
            // For space 7 in a grid named "A", where space 7 is "B", the label becomes "A - B". If
            // no space matches, it becomes "A - ". The label is set before the sync suspends.
            spaceId
                .asFlow()
                .onEach { spaceId ->
                    // Space 정보 업데이트
                    _spaceLabel.value = "${grid.name} - ${grid.spaces.firstOrNull { it.id == spaceId }?.name ?: ""}"
                    // Space Property Sync
                    spaceRepository.syncSpaceAppProperties(
                        accountId = foregroundAccountId,
                        organizationIds = listOf(spaceId),
                    )
                }
                .collect()
        }
    }

    fun selectSpace() {
        viewModelScope.launch {
            // This emits SpaceNotFound on every call. The shared flow has no replay, so the event
            // is lost if nobody is collecting.
            _eventFlow.emit(UiEvent.SpaceNotFound)
        }
    }

    /**
     * One-off events delivered through eventFlow rather than held as state.
     */
    sealed interface UiEvent {
        object SpaceNotFound : UiEvent
    }
}
