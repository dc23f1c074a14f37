/*
 * Lets the user pick one member of a conversation and make them its owner. A debounced query
 * becomes a list of member ids, without the current account: all members when the query is blank,
 * search hits otherwise. A pager loads users for those ids in chunks, drops bots and wraps them as
 * single-pick items. The handler's picked list exposes the choice, and updateOwner sends it, then
 * signals finish or shows an error toast.
 */
package com.jalroro.kakaowork.ui.conversation.picker_change_owner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.ui.picker.PickActionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import timber.log.Timber

class ConvoUpdateOwnerPickerViewModel(
    savedStateHandle: SavedStateHandle,
    private val accountRepository: AccountRepository,
    private val conversationRepository: ConversationRepository,
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * requireNotNull makes construction fail when there is no foreground account.
     */
    val foregroundAccountId: AccountId =
        requireNotNull(accountRepository.getForegroundAccountId())

    /**
     * Construction fails unless the saved state holds a conversation under this key.
     */
    private val conversation: Conversation = requireNotNull(savedStateHandle["conversation"])

    val pickActionModel: PickActionHandler<User, User> = PickActionHandler.Builder<User, User>(
        PickActionHandler.Mode.Single
    ).build()

    private val _query = MutableStateFlow("")

    private val _finish = MutableLiveData<Unit>()
    val finish: LiveData<Unit> = _finish

    /**
     * The query must stay unchanged for 200 ms, and repeats are dropped. transformLatest cancels
     * the previous paging stream when a new query arrives.
     */
    val queryResult = _query
        .debounce(200)
        .distinctUntilChanged()
        .transformLatest { query ->
            var userIds = if (query.isBlank()) {
                // This block runs only when the flow is collected, so memberIds is set by then,
                // and the full member list is fetched once.
                memberIds.await()
            } else {
                conversationRepository.getConvoUserIds(foregroundAccountId, conversation.id, query)
                    .filter { it != foregroundAccountId.value }
            }
            // With no ids there is nothing to page, so an empty PagingData is emitted and no pager
            // is built.
            if (userIds.isEmpty()) {
                emitAll(flowOf(PagingData.from(listOf<User>())))
                return@transformLatest
            }
            val pageSize = 10
            val loadSize = 30
            // For example, 65 ids give chunks of 30, 30 and 5, which load under keys 0, 1 and 2.
            val chunked = userIds.chunked(loadSize)
            val pager = Pager(
                config = PagingConfig(pageSize = pageSize),
                pagingSourceFactory = {
                    // The page key is the index of the chunk of user ids to load.
                    object : PagingSource<Int, User>() {
                        override fun getRefreshKey(state: PagingState<Int, User>): Int? {
                            // With no refresh key, a refresh starts again from chunk 0.
                            return null
                        }

                        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {
                            val page = params.key ?: 0
                            // Bots are filtered out after fetching, so a page can hold fewer users
                            // than its chunk, or none.
                            val items = userRepository.getUsers(
                                foregroundAccountId,
                                chunked[page]
                            ).filter { !it.isBot }
                            // With 3 chunks, key 2 has no next key and paging stops. prevKey is
                            // null because loading only moves forward from 0.
                            val nextKey = if ((page + 1) >= chunked.size) null else page + 1
                            return LoadResult.Page(items, null, nextKey)
                        }

                    }
                }
            )
            emitAll(pager.flow)
        }.map { pageData ->
            pageData.map {
                pickActionModel.newPickerItem(it)
            }
        }.cachedIn(viewModelScope)

    private val memberIds =
        viewModelScope.async {
            conversationRepository.getConvoUserIds(
                foregroundAccountId, conversation.id, null
            ).filter { it != foregroundAccountId.value }
        }

    /**
     * In single mode the first picked entry is the selection, or null when nothing is picked.
     */
    val picked = pickActionModel.pickedList.map {
        it.firstOrNull()
    }

    fun updateOwner(
        pickedUserId: Long?
    ){
        viewModelScope.launch {
            // A null pickedUserId throws inside runCatching, so it ends in onFailure like a failed
            // request.
            runCatching {
                conversationRepository.updateOwner(
                    requireNotNull(accountRepository.getForegroundAccountId()),
                    conversation.id,
                    pickedUserId!!
                )
            }.fold(
                onSuccess = {
                    _finish.postValue(Unit)
                },
                onFailure = {
                    Timber.e(it)
                    handleCommonErrorToast(it)
                }
            )
        }
    }
}
