/*
 * Loads a workboard's home screen (board detail, join state and a paged post feed) and a side
 * panel (images, members, join state). refreshBoardHome fills uiState and then emits Refresh into
 * a replaying flow. feeds reacts to each Refresh by clearing postsCache and starting a new Pager,
 * whose pages are shown with the cache's overrides applied. Join, leave and reaction actions call
 * the repository and then either rerun both refreshes, emit a one-shot event, or refetch one post
 * into postsCache. Every request uses the account id read once at construction.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.ui.main.workboard.components.PostsCache
import com.jalroro.kakaowork.ui.main.workboard.components.flatMapLatest
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class BoardHomeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val workboardRepository: WorkboardRepository,
    private val userRepository: UserRepository,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Refetches one post with its recent children and stores it in postsCache, so the feed updates
     * that post without reloading any pages. A negative id skips the request. Failures other than
     * a NeroError with status "404" are dropped.
     */
    fun refreshPost(boardId: Long, postId: Long) {
        if (boardId >= 0 && postId >= 0) {
            viewModelScope.launch {
                runCatching {
                    workboardRepository.getPostWithRecentChildren(foregroundAccountId, boardId, postId)
                }.onSuccess {
                    postsCache.set(postId, it)
                }.onFailure {
                    if (it is NeroError && it.statusCode == "404") {
                        // A 404 means the post no longer exists, so mark it as deleted in the cache
                        postsCache.cache.value = postsCache.cache.value + (postId to PostsCache.Post.Deleted)
                    }
                }
            }
        }
    }

    /**
     * ShowToast and Finish only travel on _eventFlow, while Refresh is sent on both _refreshFlow
     * and _eventFlow.
     */
    sealed interface UiEvent {
        data class ShowToast(val message: String) : UiEvent
        object Refresh : UiEvent
        object Finish : UiEvent
    }

    /**
     * Read once and passed to every repository call in this class.
     */
    private val foregroundAccountId: AccountId = accountRepository.getForegroundAccountId().requireNotNull()
    /**
     * The id is read as Number and then converted, so a stored Int or Long gives the same id.
     */
    internal val boardId: Long = savedStateHandle.get<Number>("BOARD_ID").requireNotNull().toLong()

    /**
     * Stays NotLoading until the first successful refreshBoardHome. A 403 NeroError switches it to
     * NotPermittedBoard, and any other failure leaves it as it was.
     */
    sealed class UiState {
        object NotLoading : UiState()

        sealed class InComplete : UiState() {
            data class NotPermittedBoard(val e: Throwable) : InComplete()
        }

        // posts always holds the same feeds flow, so building a new Complete does not restart
        // paging; only a Refresh emission does.
        data class Complete(
            val board: BoardDetailDto,
            val boardJoined: Boolean,

            val posts: Flow<PagingData<PostDto>>,
        ) : UiState()
    }

    /**
     * Holds per-post overrides (updated or deleted) laid over the paged posts. It is emptied at
     * the start of every feed reload.
     */
    internal val postsCache = PostsCache()

    private val _uiState = mutableStateOf<UiState>(UiState.NotLoading)
    internal val uiState: State<UiState> = _uiState

    /**
     * Stays NotLoading until refreshBoardSide succeeds once. A later failure keeps the previous
     * value.
     */
    sealed class BoardSideUiState {
        object NotLoading : BoardSideUiState()

        data class Complete(
            val boardDetail: BoardDetailDto,
            val images: List<AttachmentDto>,
            val displayUsers: List<User>,
            val joined: Boolean
        ) : BoardSideUiState()
    }

    private val _boardSideUiState = mutableStateOf<BoardSideUiState>(BoardSideUiState.NotLoading)
    internal val boardSideUiState: State<BoardSideUiState> = _boardSideUiState

    /**
     * One-shot events; a new collector does not receive an earlier toast or Finish again.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()

    /**
     * replay = 1 keeps the last Refresh, so one emitted before feeds is collected still starts
     * the first load.
     */
    private val _refreshFlow = MutableSharedFlow<UiEvent>(replay = 1)
    internal val eventFlow: SharedFlow<UiEvent> = _eventFlow.asSharedFlow()

    /**
     * transformLatest cancels the block for the previous Refresh, including its Pager and page
     * cache, before starting the block for the next one.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val feeds = _refreshFlow
        .filter { uiEvent ->
            uiEvent == UiEvent.Refresh
        }
        .transformLatest {
            // Cleared before the new pages load, so overrides from the previous load are not
            // applied to the fresh data.
            postsCache.cache.value = emptyMap()
            coroutineScope {
                // cachedIn(this) ties the page cache to this coroutineScope, which ends when the
                // next Refresh cancels the block.
                val fetcher = Pager(PagingConfig(pageSize = 10)) {
                    workboardRepository.getPosts(
                        accountId = foregroundAccountId,
                        boardId = boardId,
                    )
                }.flow.cachedIn(this)

                // Every change to the cache map re-emits the cached paging flow with the cache applied, so
                // the screen redraws with updated or deleted posts without refetching pages.
                emitAll(fetcher.flatMapLatest(postsCache.cache))
            }
        }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the properties
     * the launched work reads, such as feeds and _refreshFlow.
     */
    init {
        refreshBoardHome()
        refreshBoardSide()
    }

    /**
     * On success, shows a toast with the given title and reloads both the home and side states. On
     * failure, nothing is emitted and the state stays as it was.
     */
    fun joinBoard(
        boardTitle: String,
    ) {
        viewModelScope.launch {
            val result = runCatching {
                workboardRepository.joinBoard(
                    accountId = foregroundAccountId,
                    boardId = boardId,
                )
            }

            if (result.isFailure) {
                return@launch
            }

            val message = context.getString(R.string.workboard_board_joined, boardTitle)
            _eventFlow.emit(UiEvent.ShowToast(message))

            refreshBoardHome()
            refreshBoardSide()
        }
    }

    /**
     * After leaving a PRIVATE board, this emits Finish instead of reloading. Other board types
     * reload both states. If uiState is not Complete, only the toast is shown.
     */
    fun leaveBoard(
        boardTitle: String,
    ) {
        viewModelScope.launch {
            val result = runCatching {
                workboardRepository.leaveBoard(
                    accountId = foregroundAccountId,
                    boardId = boardId,
                )
            }

            if (result.isFailure) {
                return@launch
            }

            val message = context.getString(R.string.workboard_board_leave, boardTitle)
            _eventFlow.emit(UiEvent.ShowToast(message))

            when (val uiState = _uiState.value) {
                is UiState.Complete -> {
                    when (uiState.board.boardType) {
                        BoardType.PRIVATE -> {
                            _eventFlow.emit(UiEvent.Finish)
                        }
                        else -> {
                            refreshBoardHome()
                            refreshBoardSide()
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Toggles the reaction and then refreshes the top-level post. For a reply with id 42 and
     * parentId 7, refreshPost receives postId 7, so the parent and its recent children are
     * refetched. A failed toggle does nothing.
     */
    fun onClickReaction(
        postDto: PostDto,
        reaction: Reaction,
    ) {
        viewModelScope.launch {
            val result = runCatching {
                workboardRepository.toggleReaction(
                    accountId = foregroundAccountId,
                    post = postDto,
                    reaction = reaction,
                )
            }

            if (result.isSuccess) {
                refreshPost(boardId = postDto.board.id, postId = postDto.parentId ?: postDto.id)
            }
        }
    }

    /**
     * Replaces only the board inside an existing Complete, keeping boardJoined and the same posts
     * flow, so the feed is not reloaded. The result is dropped when the state is not Complete, and
     * failures are ignored.
     */
    fun refreshBoardDetail() {
        viewModelScope.launch {
            runCatching {
                workboardRepository.getBoardDetail(foregroundAccountId, boardId)
            }.onSuccess { board ->
                when (val uiState = _uiState.value) {
                    is UiState.Complete -> {
                        _uiState.value = UiState.Complete(
                            board = board,
                            boardJoined = uiState.boardJoined,
                            posts = uiState.posts,
                        )
                    }
                    else -> {
                        // ignore board detail update
                    }
                }
            }
        }
    }

    /**
     * Fetches the board detail and the join state in parallel and waits for both before setting
     * uiState. If either request fails, the other is cancelled and the exception reaches
     * onFailure.
     */
    internal fun refreshBoardHome() {
        viewModelScope.launch {
            runCatching {
                // Own scope so a failed request ends up in onFailure instead of failing the launched job
                coroutineScope {
                    val board = async {
                        workboardRepository.getBoardDetail(foregroundAccountId, boardId)
                    }

                    val joined = async {
                        workboardRepository.checkBoardJoined(foregroundAccountId, boardId)
                    }

                    // The state is set before Refresh is emitted. Because _refreshFlow replays its
                    // last value, a collector of posts that starts after this emission still sees
                    // this Refresh.
                    _uiState.value = UiState.Complete(board.await(), joined.await(), feeds)
                    _refreshFlow.emit(UiEvent.Refresh)
                    _eventFlow.emit(UiEvent.Refresh)
                }
            }.onFailure {
                if (it is NeroError && it.statusCode == "403") {
                    _uiState.value = UiState.InComplete.NotPermittedBoard(it)
                }
            }
        }
    }

    /**
     * Runs the image, member and join requests concurrently while the board detail is fetched on
     * Dispatchers.Default, then publishes all four together. Any failure is swallowed and the
     * previous side state stays.
     */
    internal fun refreshBoardSide() {
        viewModelScope.launch {
            runCatching {
                coroutineScope {
                    val images = async {
                        // Only the first four images of the returned list are kept for the panel.
                        workboardRepository.getBoardImagesList(foregroundAccountId, boardId).take(4)
                    }

                    val displayUsers = async {
                        // Two sequential calls: the member list supplies the user ids, and
                        // getUsers resolves those ids into User objects.
                        workboardRepository.getBoardMemberList(foregroundAccountId, boardId).map {
                            it.userId
                        }.let {
                            userRepository.getUsers(foregroundAccountId, it)
                        }
                    }

                    val isJoined = async {
                        workboardRepository.checkBoardJoined(foregroundAccountId, boardId)
                    }

                    val board = withContext(Dispatchers.Default) {
                        workboardRepository.getBoardDetail(foregroundAccountId, boardId)
                    }

                    _boardSideUiState.value = BoardSideUiState.Complete(
                        board,
                        images.await(),
                        displayUsers.await(),
                        isJoined.await(),
                    )
                }
            }
        }
    }
}
