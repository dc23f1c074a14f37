/*
 * Backs a multi-select picker for task assignees: it reads navigation arguments from the saved
 * state, preselects the current assignees, and exposes a searchable, paged list of candidates as
 * picker items. A blank query shows default suggestions, which are conversation members first and
 * then favorites. If there are none, it shows a paged list of space users. A non-blank query is
 * debounced and its suggested member ids are loaded as users. Both the results and selectedUsers
 * are mapped through the PickActionHandler, which owns the selection rules and the picked list,
 * and hitting the selection limit is reported on pickEvent.
 */
package com.jalroro.kakaowork.ui.task.picker

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestUserDto
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.SearchRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.ui.picker.PickActionHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class TaskAssigneePickerViewModel(
    private val accountRepository: AccountRepository,
    private val favoriteRepository: FavoriteRepository,
    private val conversationRepository: ConversationRepository,
    private val searchRepository: SearchRepository,
    private val userRepository: UserRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The !! throws during construction when there is no foreground account.
     */
    val accountId: AccountId = accountRepository.getForegroundAccountId()!!
    /**
     * A missing argument gives 0, which skips the conversation step in getDefaultSuggests because
     * that step only runs when convoId > 0.
     */
    private val convoId: Long = savedStateHandle.get<Long>("convo_id") ?: 0
    private val originalUserIds = savedStateHandle.get<LongArray>("original_user_ids")?.toSet() ?: emptySet()
    private val includeMe: Boolean = savedStateHandle.get<Boolean>("can_select_me") ?: false
    /**
     * Defaults to true, so without the argument only users in the current account's space are
     * selectable.
     */
    private val mySpaceOnly: Boolean = savedStateHandle.get<Boolean>("my_space_only") ?: true

    private val _pickEvent = MutableSharedFlow<PickEvent>()
    val pickEvent = _pickEvent.asSharedFlow()

    /**
     * max_count is required, and a missing value throws here; reading it as Number and then
     * calling toInt accepts either an Int or a Long stored value.
     */
    val pickActionHandler = savedStateHandle.get<Number>("max_count")!!.toInt().let { maxCount ->
        PickActionHandler
            .Builder<User, User>(PickActionHandler.Mode.Multi)
            .apply {
                // When a pick would go past maxCount, the callback emits LimitUser from a
                // coroutine because emit suspends; the shared flow has no replay, so an event
                // emitted while nothing collects pickEvent is not kept.
                onSelectActionBlock = PickActionHandler.limitedSelectAction(maxCount) {
                    viewModelScope.launch {
                        _pickEvent.emit(PickEvent.LimitUser(maxCount))
                    }
                }
                // A user is selectable only if all three hold: they are not an original assignee,
                // their status is ACTIVATED, and, when mySpaceOnly is set, they are in the current
                // account's space.
                isSelectableBlock = {
                    it.id !in originalUserIds
                        && it.status == UserStatusType.ACTIVATED
                        && (!mySpaceOnly || it.spaceId == accountRepository.getCurrentAccount().space.id)
                }
            }
            .build()
    }

    val query = MutableStateFlow("")

    val selectedUsers = pickActionHandler.pickedList
        .map { users ->
            users.map { pickActionHandler.newPickerItem(it) }
        }

    val queryResult = flow {
        // Default suggestions start loading once per collection, alongside the query stream, so
        // every blank query awaits the same result instead of fetching again.
        val defaultSuggests = viewModelScope.async { getDefaultSuggests() }
        // Blank queries pass with no delay, while others wait 300 ms so that typing does not
        // search on every keystroke.
        val result = query
            .debounce { if (it.isBlank()) 0L else 300L }
            .distinctUntilChanged()
            .transformLatest { query ->
                if (query.isBlank()) {
                    val defaultSuggests1 = defaultSuggests.await()
                    if (defaultSuggests1.isNotEmpty()) {
                        // 기본값로 추천멤버가 있을 경우에는 간단히 List 로 응답
                        emitAll(flowOf(PagingData.from(defaultSuggests1)))
                    } else {
                        emitAll(Pager(PagingConfig(
                            pageSize = 20
                        )) {
                            userRepository.getSpaceUsers(
                                accountId,
                                accountRepository.getCurrentAccount().space.id,
                                false
                            )
                        }.flow)
                    }
                } else {
                    // Only SuggestUserDto entries are kept, their ids are loaded as full users
                    // with bots removed, and the whole result is emitted as one static page.
                    val userIds = searchRepository.getSuggestMembers(
                        accountId,
                        query,
                        null
                    ).filterIsInstance<SuggestUserDto>().map { it.id }

                    val users = userRepository.getUsers(accountId, userIds)
                        .filterNot { it.isBot }

                    emitAll(flowOf(PagingData.from(users)))
                }
            }
            .catch { emit(PagingData.empty()) }
            .map { pages ->
                pages.map { pickActionHandler.newPickerItem(it) }
            }
            .cachedIn(viewModelScope)

        emitAll(result)
    }

    init {
        // 기존에 지정된 담당자를 미리 선택
        viewModelScope.launch {
            // The original assignees, minus bots, are picked asynchronously once the users load,
            // after construction has finished.
            val users = userRepository.getUsers(accountId, originalUserIds)
                .filterNot { it.isBot }
            pickActionHandler.pickAll(users)
        }
    }

    /**
     * 기본값으로 추천 멤버 관련 쿼리
     */
    private suspend fun getDefaultSuggests(): List<User> {
        // 1. convo
        if (convoId > 0) {
            val convo = conversationRepository.getConversation(accountId, convoId)
            // A ME conversation has no member list to offer, so it falls through to favorites.
            if (convo.type != ConversationType.ME) {
                val userIds = conversationRepository.getConvoUserIds(
                    accountId,
                    convo.id,
                    null
                ).filter { includeMe || accountId.value != it }
                userRepository.getUsers(accountId, userIds)
                    .filterNot { it.isBot }
                    .sortedBy {
                        // Gives owner -2 and current user -1; sortedBy is stable, so ids [5, me,
                        // owner] become [owner, me, 5].
                        when {
                            it.id == convo.ownerId -> -2
                            it.id == accountId.value -> -1
                            else -> 0
                        }
                    }
                    .takeIf {
                        // An empty result falls through to favorites instead of returning.
                        it.isNotEmpty()
                    }?.let { return it }
            }
        }

        // 2. favorite
        val userIds = favoriteRepository.getFavoriteList(accountId, null).userIds ?: emptyList()
        // No favorites returns an empty list, which makes a blank query fall back to the paged
        // space-user list.
        return if (userIds.isEmpty()) {
            emptyList()
        } else {
            userRepository.getUsers(accountId, userIds)
        }
    }
}
