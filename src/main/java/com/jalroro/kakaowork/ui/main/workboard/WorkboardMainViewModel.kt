/*
 * Drives the workboard main screen by turning a replayed event flow into paged feeds, fixed boards
 * and notifications, each rebuilt when a Refresh event carrying the foreground account arrives.
 * Each non-null foreground account triggers a refresh and an admin check. Reactions, read marks
 * and single-post reloads write into postsCache or readCache, which the paged flows observe so the
 * lists re-emit with these local changes. With no foreground account, most actions do nothing.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.filter
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.PollingDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.ui.main.workboard.components.PostsCache
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class WorkboardMainViewModel(
    val workboardRepository: WorkboardRepository,
    accountRepository: AccountRepository
) : ViewModel() {
    /**
     * Started eagerly so that .value is current for the synchronous reads in refresh,
     * readNotification and the other actions; it is null until the repository emits.
     */
    private val _foregroundAccountId =
        accountRepository.observeForegroundAccountId().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val _isAdmin: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isAdmin = _isAdmin.asStateFlow()

    val postsCache = PostsCache()
    private val readCache = MutableStateFlow(emptyList<Long>())

    /**
     * Replay of 1 lets late collectors (feeds, fixedBoards, notifications, the init block) still
     * receive the last event, such as a Refresh emitted before the UI subscribes.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>(replay = 1)
    val eventFlow = _eventFlow.asSharedFlow()

    /**
     * transformLatest cancels the previous pager on each new Refresh, and clearing postsCache
     * first keeps overrides from the old account or session off the new list.
     */
    val feeds = eventFlow.filter { it is UiEvent.Refresh }.transformLatest { event ->
        postsCache.cache.value = emptyMap()
        val feedsPager = Pager(
            PagingConfig(pageSize = 4, prefetchDistance = 4, initialLoadSize = 8)
        ) {
            workboardRepository.getFeeds((event as UiEvent.Refresh).accountId)
        }
        coroutineScope {
            val feeds = feedsPager.flow.cachedIn(this)
            // Every change to postsCache.cache re-emits the same cached paging flow, so the UI can
            // reapply post overrides without the pages loading again.
            emitAll(postsCache.cache.transformLatest { emitAll(feeds) })
        }
    }

    /**
     * Reads the current foreground account instead of the Refresh payload, and yields an empty
     * list when there is none.
     */
    val fixedBoards: Flow<List<UserBoardDto>> = eventFlow.filter { it is UiEvent.Refresh || it is UiEvent.RefreshBoard }
        .map { _foregroundAccountId.value?.let { workboardRepository.getFixedBoards(it) } ?: emptyList() }

    val notificationCount: Flow<PollingDto> = workboardRepository.observePolling()

    val notifications = eventFlow.filter { it is UiEvent.Refresh }.transformLatest { event ->
        readCache.value = emptyList()
        // Each new read set builds a fresh pager, so marking a notification read reloads the list
        // and then drops every id in the set.
        emitAll(readCache.transformLatest { read ->
            val notificationPager = Pager(
                PagingConfig(pageSize = 5, prefetchDistance = 3, initialLoadSize = 10)
            ) {
                workboardRepository.getNotificationsNew((event as UiEvent.Refresh).accountId)
            }
            // Hide notifications already marked as read
            coroutineScope {
                emitAll(notificationPager.flow.cachedIn(this).map {
                    it.filter { notification -> !read.contains(notification.id) }
                })
            }
        })
    }

    init {
        eventFlow.filter { it is UiEvent.Refresh }.onEach {
            workboardRepository.refreshPolling()
        }.launchIn(viewModelScope)

        viewModelScope.launch {
            _foregroundAccountId.filterNotNull().onEach { accountId ->
                refresh()
                runCatching {
                    // The compare-and-set loop retries if _isAdmin changed during the repository
                    // call. A failure is caught by runCatching and leaves the previous value.
                    do {
                        val beforeValue = _isAdmin.value
                        val isAdmin = workboardRepository.isAdmin(accountId, accountId.value)
                    } while (!_isAdmin.compareAndSet(beforeValue, isAdmin))
                }
            }.collect()
        }
    }

    fun readNotification(id: Long) {
        _foregroundAccountId.value?.let {
            viewModelScope.launch(ignoreExceptionHandler) {
                runCatching {
                    workboardRepository.readNotification(it, id)
                }.onSuccess {
                    // Added only after the server call succeeds. A repeated id only duplicates an
                    // entry, which the contains check tolerates.
                    readCache.value += id
                }
            }
        }
    }

    fun onClickReaction(postDto: PostDto, reaction: Reaction) {
        _foregroundAccountId.value?.let {
            viewModelScope.launch(ignoreExceptionHandler) {
                workboardRepository.toggleReaction(it, postDto, reaction)
                // A reaction on a child reloads its parent. For example, parentId 12 on post 40
                // refreshes post 12.
                model@ refreshPost(postDto.board.id, postDto.parentId ?: postDto.id)
            }
        }
    }

    fun refreshBoardList() {
        viewModelScope.launch {
            _eventFlow.emit(UiEvent.RefreshBoard)
        }
    }

    fun refreshPolling() {
        viewModelScope.launch {
            workboardRepository.refreshPolling()
        }
    }

    fun scrollToTop() {
        viewModelScope.launch {
            _eventFlow.emit(UiEvent.ScrollToTop)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            _foregroundAccountId.value?.let { _eventFlow.emit(UiEvent.Refresh(it)) }
        }
    }

    fun refreshPost(boardId: Long, postId: Long) {
        // Negative ids are ignored.
        if (boardId < 0 || postId < 0) {
            // no op
        } else {
            _foregroundAccountId.value?.let { accountId ->
                viewModelScope.launch {
                    runCatching {
                        workboardRepository.getPostWithRecentChildren(accountId, boardId, postId)
                    }.onSuccess {
                        postsCache.set(postId, it)
                    }.onFailure { e ->
                        if (e is NeroError && e.statusCode == "404") {
                            postsCache.cache.value += postId to PostsCache.Post.Deleted
                        }
                    }
                }
            }
        }
    }

    /**
     * Refresh rebuilds every list and refreshes polling, RefreshBoard reloads only fixed boards,
     * and ScrollToTop is left for UI collectors.
     */
    sealed interface UiEvent {
        data class Refresh(val accountId: AccountId) : UiEvent
        object ScrollToTop : UiEvent
        object RefreshBoard : UiEvent
    }
}
