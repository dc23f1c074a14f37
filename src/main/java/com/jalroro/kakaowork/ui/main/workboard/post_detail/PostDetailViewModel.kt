/*
 * Holds the state of one workboard post's thread screen, loaded by post id from the saved
 * navigation arguments. refresh fetches the thread and publishes it as a Compose UiState, and the
 * reaction, bookmark and comment actions each rebuild a new Complete state from the current one.
 * Reaction and bookmark toggles are kept in caches and laid over whatever post is current. refresh
 * empties those caches. One-off signals, such as a deleted post, a bookmark result and hiding the
 * attachment box, go out through shared flows without replay.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.model.mention.MentionSuggestItem
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostBoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.domain.usecase.message.MentionUseCase
import com.jalroro.kakaowork.ui.main.workboard.components.BookmarksCache
import com.jalroro.kakaowork.ui.main.workboard.components.ReactionsCache
import com.jalroro.kakaowork.ui.main.workboard.components.buildProseMirrorDocument

import com.google.common.collect.ImmutableSet

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

class PostDetailViewModel(
    private val workboardRepository: WorkboardRepository,
    private val spaceRepository: SpaceRepository,
    accountRepository: AccountRepository,
    private val mentionUseCase: MentionUseCase,
    internal val endPointProvider: EndPointProvider,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Construction throws IllegalArgumentException when there is no foreground account, so every
     * repository call below can rely on a non-null id.
     */
    private val foregroundAccountId =
        requireNotNull(accountRepository.getForegroundAccountId()).also { accountId ->
            viewModelScope.async {
                requireNotNull(accountRepository.getAccount(accountId))
            }
        }
    internal val foregroundSpaceId = accountRepository.getCurrentAccount().space.id

    /**
     * The ids are read as Number and then converted, so either an Int or a Long argument works. A
     * missing BOARD_ID or POST_ID fails construction.
     */
    internal val boardId = requireNotNull(savedStateHandle.get<Number>("BOARD_ID")).toLong()
    internal val parentPostId = requireNotNull(savedStateHandle.get<Number>("POST_ID")).toLong()
    /**
     * Optional. Null means the first load does not scroll to any comment.
     */
    private val commentId = savedStateHandle.get<Long>("COMMENT_ID")

    private val _postBoard = MutableStateFlow<PostBoardDto?>(null)
    val postBoard = _postBoard.asStateFlow()

    sealed class UiState {
        object NotLoading : UiState()
        // focusCommentId is set only by the first load and by a newly sent comment. Reaction and
        // bookmark updates set it to null so the list does not jump again.
        data class Complete(val post: PostDto, val focusCommentId: Long?) : UiState()
        data class InComplete(val e: Throwable) : UiState()
    }

    private val _uiState = mutableStateOf<UiState>(UiState.NotLoading)
    val uiState: State<UiState> = _uiState

    private val reactionsCache = ReactionsCache()
    private val bookmarksCache = BookmarksCache()

    internal val _hasMention = MutableStateFlow(false)
    val hasMention = _hasMention.asStateFlow()
    internal val _mentionSuggests = MutableStateFlow<ImmutableSet<MentionSuggestItem>?>(null)
    val mentionSuggests = _mentionSuggests.asStateFlow()

    val currentSpace = accountRepository.getCurrentAccount().space
    val accountId = accountRepository.getCurrentAccount().user.id

    val unUploadableDialog = MutableSharedFlow<Unit>().asSharedFlow()

    private val _setAttachmentBoxInvisible = MutableSharedFlow<Unit>()
    val setAttachmentBoxInvisible = _setAttachmentBoxInvisible.asSharedFlow()

    private val _isDeletedPost = MutableSharedFlow<Boolean>()
    val isDeletedPost = _isDeletedPost.asSharedFlow()

    private val _toggleBookmarkResult = MutableSharedFlow<Boolean>()
    val toggleBookmarkResult = _toggleBookmarkResult.asSharedFlow()

    suspend fun isPreventUpload(): Boolean {
        val appProperty =
            spaceRepository.getCurrentSpaceAppProperty(accountId = foregroundAccountId)
        return appProperty.preventFileUpload
    }

    init {
        // Starts the first load as soon as the ViewModel exists, focusing the comment from the
        // navigation arguments if one was passed.
        refresh(focusCommentId = commentId)
    }

    fun refresh(focusCommentId: Long?) {
        viewModelScope.launch {
            runCatching {
                workboardRepository.getPostThread(
                    accountId = foregroundAccountId,
                    boardId = boardId,
                    postId = parentPostId
                )
            }.onSuccess {
                // a post without content has been deleted
                _isDeletedPost.emit(it.content == null)
                // The fresh thread already reflects the server state, so cached toggles are
                // dropped rather than applied twice.
                reactionsCache.cache.value = emptyMap()
                bookmarksCache.cache.value = emptyMap()

                _postBoard.value = it.board
                _uiState.value = UiState.Complete(it, focusCommentId)
            }.onFailure {
                _uiState.value = UiState.InComplete(it)
            }
        }
    }

    fun onClickReaction(post: PostDto, reaction: Reaction) {
        viewModelScope.launch {
            runCatching {
                workboardRepository.toggleReaction(
                    accountId = foregroundAccountId,
                    post = post,
                    reaction = reaction
                )
            }.onSuccess { draft ->
                reactionsCache.put(draft)
            }.also {
                if (uiState.value is UiState.Complete) {
                    val post = (uiState.value as UiState.Complete).post
                    val reactionPushedPost =
                        reactionsCache.applyReaction(post, reactionsCache.cache.value)
                    _uiState.value = UiState.Complete(reactionPushedPost, focusCommentId = null)
                }
            }
        }
    }

    fun onClickBookmark(post: PostDto) {
        viewModelScope.launch {
            runCatching {
                workboardRepository.toggleBookmark(accountId = foregroundAccountId, post = post)
            }.also {
                if (it.isSuccess) {
                    // The new state is the inverse of the post as it was passed in. For example, a
                    // post with isBookmarked false caches true, and true is emitted to the
                    // collector.
                    bookmarksCache.put(post.id, !post.isBookmarked)
                    _toggleBookmarkResult.emit(!post.isBookmarked)
                }
            }.also {
                //북마크된 상태도 ui에 반영시킨다
                if (uiState.value is UiState.Complete) {
                    val post = (uiState.value as UiState.Complete).post
                    // Applied to the current post, not to the argument, so any reactions already
                    // merged into the current state are kept.
                    val bookmarkPushedPost = BookmarksCache.applyBookmark(post, bookmarksCache.cache.value)
                    _uiState.value = UiState.Complete(bookmarkPushedPost, focusCommentId = null)
                }
            }
        }
    }

    fun sendComment(text: CharSequence, attachmentIds: List<Long>) {
        viewModelScope.launch {
            // The state is captured before the request. On success, the comment is appended to
            // this captured post, not to any state that arrived while the request was running.
            val it = uiState.value
            val content = buildProseMirrorDocument(text)
            // Nothing is sent, and nothing is signalled, when the post has not loaded or when the
            // built document is blank.
            if (it is UiState.Complete && content.isNotBlank()) {
                runCatching {
                    workboardRepository.newComment(
                        accountId = foregroundAccountId,
                        boardId = boardId,
                        postId = parentPostId,
                        content = content,
                        attachmentIds = attachmentIds
                    )
                }.onSuccess { comment ->
                    _setAttachmentBoxInvisible.emit(Unit)
                    _uiState.value = UiState.Complete(
                        post = it.post.copy(
                            children = (it.post.children ?: emptyList()) + comment
                        ),
                        focusCommentId = comment.id
                    )
                }.onFailure {
                    // A failed send replaces the whole loaded thread with the error state, not
                    // just the input field.
                    _uiState.value = UiState.InComplete(it)
                }
            }
        }
    }

    fun findSuggest(mentionKeyword: String) {
        viewModelScope.launch {
            // Before the board has loaded, postBoard is null, so suggestions are requested as for
            // an OPEN board.
            val suggests = mentionUseCase.getSuggestsForBoard(
                mentionKeyword,
                foregroundAccountId,
                boardId,
                postBoard.value?.boardType ?: BoardType.OPEN
            )
            // copyOf drops duplicate suggestions and keeps their first-seen order. Each call
            // replaces the previous set entirely.
            _mentionSuggests.update { ImmutableSet.copyOf(suggests) }
        }
    }

    /**
     * The first call starts the check, and callers suspend, without blocking their thread, until
     * the repository answers. A failure is logged and treated as not admin, and the first answer
     * is kept for the whole ViewModel.
     */
    private val isAdminCheck = viewModelScope.async(start = CoroutineStart.LAZY) {
        runCatching {
            workboardRepository.isAdmin(foregroundAccountId, accountId)
        }.onFailure {
            Timber.e(it)
        }.getOrDefault(false)
    }

    /**
     * If viewModelScope has been cancelled, the lazy deferred is cancelled too, and await throws
     * CancellationException instead of returning false.
     */
    suspend fun isAdmin(): Boolean = isAdminCheck.await()
}
