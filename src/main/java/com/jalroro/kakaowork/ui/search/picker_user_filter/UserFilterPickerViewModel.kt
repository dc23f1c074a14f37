/*
 * Backs a screen for picking users as search filters. It reads the foreground account, the query
 * keyword, the search scope and any earlier picks. Earlier user picks are restored into a pick
 * handler, and the handler's picked list is mirrored into confirm, count and selected-user
 * LiveData. The candidate list is driven by a debounced query flow: a blank query loads default
 * users, favorites for board scope and filter candidates otherwise, while any other text loads
 * suggested members. At the end, the handler's current picks are turned back into user filter
 * picks.
 */
package com.jalroro.kakaowork.ui.search.picker_user_filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.common.util.StatelessLiveData
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.search.SearchScope
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestUserDto
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.SearchRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.ui.picker.PickActionHandler
import com.jalroro.kakaowork.ui.picker.PickerItem
import com.jalroro.kakaowork.domain.model.search.FilterPick

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class UserFilterPickerViewModel(
    private val searchRepository: SearchRepository,
    private val userRepository: UserRepository,
    private val favoriteRepository: FavoriteRepository,
    savedStateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
) : ViewModel() {

    /**
     * Resolved once at construction and checked for null. Every repository call below uses this
     * id.
     */
    val foregroundAccountId: AccountId = run {
        val accountId = accountRepository.getForegroundAccountId()
        requireNotNull(accountId)
        accountId
    }
    /**
     * A missing keyword becomes empty. It only affects the non-board default candidate lookup.
     */
    private val keyword = savedStateHandle.get<String>("key_query") ?: ""
    /**
     * The scope must be in saved state, or construction throws.
     */
    private val searchScope: SearchScope =
        savedStateHandle.get("key_search_scope") ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Earlier picks of every type. Only those of type USER are restored as picked users further
     * down.
     */
    private val selectedPicks = savedStateHandle.get<List<FilterPick>>("selected_picks") ?: emptyList()

    /**
     * The view writes search text here. It starts empty, so the first collection loads the default
     * users.
     */
    val _query = MutableStateFlow("")

    private val _enableConfirm = MutableLiveData<Boolean>()
    val enableConfirm: LiveData<Boolean> = _enableConfirm

    private val _pickedCount = MutableLiveData(0)
    val pickedCount: LiveData<Int> = _pickedCount

    /**
     * Carries the pick limit that was exceeded, so the view can report it.
     */
    private val _overPickeLimit = StatelessLiveData<Int>()
    val overPickLimit: LiveData<Int> = _overPickeLimit

    private val userPickActionHandler: PickActionHandler<User, User> = run {
        // Board search allows a single user, other scopes up to five
        val pickLimit = if (searchScope == SearchScope.BOARD) 1 else 5
        // Ids from all earlier picks, whatever their type.
        val selectedIds = selectedPicks.map { it.id }.toSet()
        PickActionHandler.Builder2<User, User>(PickActionHandler.Mode.Multi) { it }.apply {
            // Reports the limit itself when more users than allowed are picked
            onSelectActionBlock = PickActionHandler.limitedSelectAction(pickLimit) {
                _overPickeLimit.postValue(pickLimit)
            }
            // A user whose id is among the earlier picks is not offered as selectable.
            isSelectableBlock = { user -> user.id !in selectedIds }
        }.build()
    }

    private val _users = MutableLiveData<List<PickerItem<User>>>()
    val users: LiveData<List<PickerItem<User>>> = _users

    private val _selectedUsers = MutableLiveData<List<PickerItem<User>>>()
    val selectedUsers: LiveData<List<PickerItem<User>>> = _selectedUsers

    init {
        viewModelScope.launch {
            // Marks the earlier USER picks as picked, so they start out in the selected list and
            // count.
            userPickActionHandler.pickAll(
                userRepository.getUsers(
                    foregroundAccountId,
                    selectedPicks.filter {
                        it.type == FilterPick.Type.USER
                    }.map { it.id }
                )
            )
        }

        viewModelScope.launch {
            // Each change in the picked list updates all three outputs together. For example, two
            // picks give a count of 2 and enable confirm.
            userPickActionHandler.pickedList.collect {
                _enableConfirm.postValue(it.isNotEmpty())
                _pickedCount.postValue(it.size)
                _selectedUsers.postValue(it.map(userPickActionHandler::newPickerItem))
            }
        }

        // A cold flow, so each first() call below reruns the lookup. Clearing the query therefore
        // fetches the defaults again.
        val defaultUsers = flow {
            emit(
                userRepository.getUsers(
                    foregroundAccountId,
                    if (searchScope == SearchScope.BOARD)
                        favoriteRepository.getFavoriteUserIds(foregroundAccountId, null)
                    else
                        searchRepository.getFilterCandidateUsers(
                            foregroundAccountId,
                            query = keyword,
                            scope = searchScope
                        ).map { it.entry.id }
                ).toList()
            )
        }

        viewModelScope.launch {
            // Text must rest for 300 ms before it is used. Typing "a" then "ab" quickly yields
            // only "ab". Repeating the same text causes no new fetch.
            _query
                .debounce(300)
                .distinctUntilChanged()
                .collect {
                    // A failed lookup is dropped, and the previous user list stays shown.
                    runCatching {
                        when {
                            // Any text that is empty or only whitespace falls back to the
                            // defaults. Other text keeps only suggestions that are users and looks
                            // up their full records.
                            it.isBlank() -> defaultUsers.first()
                            else -> searchRepository.getSuggestMembers(
                                accountId = foregroundAccountId,
                                query = it,
                                conversationId = null
                            ).filterIsInstance<SuggestUserDto>()
                                .map { it.id }
                                .let { ids ->
                                    userRepository.getUsers(foregroundAccountId, ids)
                                }.toList()
                        }
                    }.onSuccess { users ->
                        _users.postValue(users.map(userPickActionHandler::newPickerItem))
                    }
                }
        }
    }

    /** The users picked on this screen, as user filter picks. */
    fun getSelectedUsers(): ArrayList<FilterPick> =
        ArrayList(userPickActionHandler.currentPicks.map { FilterPick(FilterPick.Type.USER, it.id, it.name) })
}
