/*
 * Drives a picker for choosing conversation members to remove, excluding the signed-in account.
 * Search text in _query is debounced and deduplicated, and each new value cancels the previous
 * lookup. A blank query reuses the member ids loaded once at construction; any other query asks
 * the repository again. The resulting ids become paged user items whose checked state, like the
 * select-all action, reads and writes the shared _pickedList.
 */
package com.jalroro.kakaowork.ui.conversation.picker_kick_member

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.map
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.ui.picker.PickerItem
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class, kotlinx.coroutines.FlowPreview::class)
class ConvoKickPickerViewModel(
    savedStateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    val conversationRepository: ConversationRepository,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * Read once at construction, so a later change of foreground account is not reflected in this
     * view model.
     */
    val foregroundAccountId: AccountId = accountRepository.getForegroundAccountId().let {
        requireNotNull(it)
        it
    }
    val conversation: Conversation = savedStateHandle.get<Conversation>("conversation").let {
        requireNotNull(it)
        it
    }

    /**
     * The UI writes search text here; the initial empty value makes the first emission list every
     * member.
     */
    val _query = MutableStateFlow("")

    // Conversation members, excluding the current account
    private val memberIds = viewModelScope.async {
        // Computed once in viewModelScope and awaited by both blank-query searches and
        // onClickAllSelect, so neither repeats this request.
        conversationRepository.getConvoUserIds(foregroundAccountId, conversation.id, null)
            .filter { it != foregroundAccountId.value }
    }

    /**
     * Ids of picked users, in the order they were picked; toggleSelect checks contains before
     * adding, so an id appears at most once.
     */
    val _pickedList = MutableStateFlow<List<Long>>(listOf())
    val pickedList: StateFlow<List<Long>> = _pickedList

    val queryResult: Flow<PagingData<PickerItem<User>>> = _query
        .debounce {
            // Clearing the search shows members immediately; other text waits 300 ms of no typing.
            // A whitespace-only query still waits but then takes the blank branch below.
            if (it == "") 0
            else 300
        }
        .distinctUntilChanged()
        .transformLatest {
            val userIds = if (it.isBlank()) memberIds.await()
            else conversationRepository.getConvoUserIds(foregroundAccountId, conversation.id, it)
                .filter { it != foregroundAccountId.value }

            // An empty result emits a single empty PagingData so the list clears instead of
            // keeping the previous query's users.
            emitAll(
                if (userIds.isEmpty()) flowOf(PagingData.from(listOf<User>()))
                else {
                    // Users are fetched in batches of 30 ids, one batch per page
                    val chunked = userIds.chunked(30)

                    // pageSize is only a hint here, because each load returns a whole chunk. For
                    // example, 65 ids give chunks of 30, 30 and 5 under keys 0, 1 and 2; after key
                    // 2, nextKey is null.
                    Pager(PagingConfig(pageSize = 10)) {
                        object : PagingSource<Int, User>() {
                            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {
                                // The first load has no key, so it starts at chunk 0; prevKey is
                                // always null, so paging only moves forward.
                                val index = params.key ?: 0

                                return LoadResult.Page(
                                    userRepository.getUsers(foregroundAccountId, chunked[index]),
                                    null,
                                    if (index + 1 >= chunked.size) null
                                    else index + 1
                                )
                            }

                            /**
                             * A refresh always restarts from the first chunk.
                             */
                            override fun getRefreshKey(state: PagingState<Int, User>): Int? = null
                        }
                    }.flow
                }
            )
        }.map {
            // checkedFlow derives from pickedList, so a row's check mark updates when select-all
            // changes the selection.
            it.map { user ->
                PickerItem(
                    value = user,
                    checkedFlow = pickedList.map {
                        it.contains(user.id)
                    },
                    isSelectable = { true },
                    toggleSelect = {
                        val checked = pickedList.value.contains(user.id)
                        if (!checked)
                            _pickedList.update { it + user.id }
                        else
                            _pickedList.update { it - user.id }
                    }
                )
            }
        }.cachedIn(viewModelScope)

    // Clears the selection if anything is picked, otherwise picks every member except inactive bots
    fun onClickAllSelect() {
        viewModelScope.launch {
            // Bots whose status is not ACTIVATED are dropped; non-bot users are kept whatever
            // their status.
            val userIds = userRepository.getUsers(foregroundAccountId, memberIds.await())
                .filterNot { it.isBot && it.status != UserStatusType.ACTIVATED }
                .map { it.id }
            // With any pick present, the list is emptied; with none, every remaining member id is
            // picked.
            _pickedList.value = if (pickedList.value.size != 0)
                listOf()
            else userIds
        }
    }
}
