/*
 * Builds a paged list of workboard posts filtered by a type and user read from saved state, and
 * lets the screen toggle bookmarks and reactions on those posts. refresh wraps a Pager flow in a
 * UiState; the flow is cached in the view model scope and then passed through applyReaction and
 * applyBookmark with two caches. The toggle methods fill those caches after the repository
 * succeeds, and bookmark toggles also report the new state through a shared flow.
 */
package com.jalroro.kakaowork.ui.main.workboard.posts

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.ui.main.workboard.components.BookmarksCache
import com.jalroro.kakaowork.ui.main.workboard.components.ReactionsCache
import com.jalroro.kakaowork.ui.main.workboard.components.applyBookmark
import com.jalroro.kakaowork.ui.main.workboard.components.applyReaction

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import timber.log.Timber

class FilteredPostsViewModel(
    private val workboardRepository: WorkboardRepository,
    accountRepository: AccountRepository,
    internal val endPointProvider: EndPointProvider,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * requireNotNull throws during construction when there is no foreground account, so the view
     * model cannot be built.
     */
    private val foregroundAccountId = requireNotNull(accountRepository.getForegroundAccountId())
    /**
     * The value is read as Number, so an Int or a Long both work; an Int 42 becomes 42L.
     */
    private val userId = requireNotNull(savedStateHandle.get<Number>("USER_ID")).toLong()
    /**
     * The key must match the one the caller stored exactly as spelled, or construction throws.
     */
    internal val filteredPostsType = requireNotNull(savedStateHandle.get<FilteredPostsType>("FILTERD_POSTS_TYPE"))
    /**
     * Both caches belong to this view model, and every refresh reuses them.
     */
    private val reactionCache = ReactionsCache()
    private val bookmarkCache = BookmarksCache()

    private val _uiState = mutableStateOf<UiState>(UiState.NotLoading)
    val uiState: State<UiState> = _uiState
    val currentSpace: SpaceDto = accountRepository.getCurrentAccount().space

    /**
     * With no replay, a value emitted while nothing collects is lost.
     */
    private val _toggleBookmarkResult = MutableSharedFlow<Boolean>()
    val toggleBookmarkResult: SharedFlow<Boolean> = _toggleBookmarkResult.asSharedFlow()

    // Falls back to false when the admin check fails.
    private val isAdminCheck = viewModelScope.async(start = CoroutineStart.LAZY) {
        // Started on first use only; callers suspend, without blocking their thread, until the
        // repository answers.
        runCatching {
            workboardRepository.isAdmin(foregroundAccountId, foregroundAccountId.value)
        }.onFailure {
            Timber.e(it)
        }.getOrDefault(false)
    }

    /**
     * The first await starts the lazy job, and later calls get the same stored result.
     */
    internal suspend fun isAdmin(): Boolean = isAdminCheck.await()

    /**
     * The init block sits after the property initializers because they run in order, and refresh
     * needs them to be set.
     */
    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Only building the flow is guarded here; errors while loading pages appear in
            // PagingData load states, not in InComplete.
            runCatching {
                // The factory makes a new paging source each time paging invalidates.
                Pager(
                    config = PagingConfig(pageSize = 10),
                    pagingSourceFactory = {
                        FilteredPostsPagingSource(
                            filteredPostsType, userId, workboardRepository, foregroundAccountId
                        )
                    }
                ).flow
                    .cachedIn(viewModelScope)
                    .applyReaction(reactionCache)
                    .applyBookmark(bookmarkCache)
            }.onSuccess {
                _uiState.value = UiState.Complete(it)
            }.onFailure {
                _uiState.value = UiState.InComplete(it)
            }
        }
    }

    /**
     * A failed toggle is dropped, leaving the cache and the result flow unchanged.
     */
    fun onClickBookmark(post: PostDto) = viewModelScope.launch {
        runCatching {
            workboardRepository.toggleBookmark(
                accountId = foregroundAccountId,
                post = post
            )
        }.onSuccess {
            // The stored value is the opposite of the flag before the click: a post with
            // isBookmarked false is cached and reported as true.
            bookmarkCache.put(post.id, !post.isBookmarked)
            _toggleBookmarkResult.emit(!post.isBookmarked)
        }
    }

    fun onClickReaction(post: PostDto, reaction: Reaction) = viewModelScope.launch {
        runCatching {
            workboardRepository.toggleReaction(
                accountId = foregroundAccountId,
                post = post,
                reaction = reaction
            )
        }.onSuccess {
            // The cache stores what the repository returns and does not derive it from the
            // arguments.
            reactionCache.put(it)
        }
    }

    sealed class UiState {
        object NotLoading : UiState()
        data class InComplete(val e: Throwable) : UiState()
        data class Complete(val posts: Flow<PagingData<PostDto>>) : UiState()
    }
}
