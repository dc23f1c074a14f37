/*
 * Drives the screen for creating a new work board or editing an existing one, chosen by whether a
 * board id was passed in. On construction it loads the cover choices, the grid-board flag and the
 * account, then builds the first UiState either from defaults (create) or from the stored board
 * (edit). That first state is kept as a baseline, and each later UiState is diffed against it to
 * publish which joinable spaces were added or removed and whether the edit counts as a change.
 * complete() sends the current state to the repository and reports Loading-free Success or Fail
 * through the one-shot result flow.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType
import com.jalroro.kakaowork.data.source.remote.model.workboard.PredefinedImageDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.SimpleSpaceDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.ui.main.workboard.board_list.CreatedBoardType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class BoardManageViewModel(
    savedStateHandle: SavedStateHandle,
    private val accountRepository: AccountRepository,
    private val workboardRepository: WorkboardRepository,
) : ViewModel() {
    /**
     * Resolved once at construction and passed to every repository call below, so all requests act
     * for the same account.
     */
    private val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()

    /**
     * A missing "board_id" argument means create mode; any value means edit mode for that board.
     */
    private val boardId = savedStateHandle.get<Long>("board_id")
    val createMode = boardId == null

    /**
     * Baseline snapshot of the first loaded state; only the change tracker in init reads it, and
     * it is assigned before _uiState becomes non-null.
     */
    internal lateinit var _prevUiState: UiState
    internal val _uiState = MutableStateFlow<UiState?>(null)
    val uiState: StateFlow<UiState?> = _uiState

    data class CoverUiState(
        val thumbnailList: List<PredefinedImageDto>,
        val backgroundList: List<PredefinedImageDto>
    ) {
        /**
         * Empty covers, usable as a placeholder before the lists load.
         */
        constructor() : this(emptyList(), emptyList())
    }

    /**
     * Each inner flow emits exactly once, so the combined flow emits a single CoverUiState after
     * both fetches finish; it is cold, so every collection fetches again.
     */
    internal val coverUiState = combine(
        flow { emit(workboardRepository.getBoardThumbnails(foregroundAccountId)) },
        flow { emit(workboardRepository.getBoardBackgrounds(foregroundAccountId)) },
        ::CoverUiState
    )

    data class UiState(
        val createMode: Boolean,
        val createdBoardType: CreatedBoardType,
        val selectedThumbnail: PredefinedImageDto,
        val selectedBackground: PredefinedImageDto,
        val title: String = "",
        val desc: String = "",
        val asPrivateBoard: Boolean = false,
        val enableMemberInvite: Boolean = false,
        val isEnterpriseBoard: Boolean = false,
        val canUseGridBoard: Boolean,
        val joinableSpace: List<SimpleSpaceDto> = emptyList(),
        val isSelectedJoinableSpace: Boolean = false,
        // Set when the joined workspaces come back from the picker.
        val noToast: Boolean = false,
    )

    sealed interface BoardManageResult {
        object Loading : BoardManageResult
        // boardId is the id returned by createBoard or updateBoard, so in create mode it is the
        // new board.
        data class Success(val createMode: Boolean, val boardId: Long) : BoardManageResult
        data class Fail(val createMode: Boolean) : BoardManageResult
    }

    private val _result = MutableSharedFlow<BoardManageResult>()
    val result = _result.asSharedFlow()

    /**
     * Starts with no added or removed spaces and no change, until the first loaded state is
     * diffed.
     */
    val _changedState = MutableStateFlow(ChangeState(emptyList(), emptyList(), false))
    val changedState = _changedState.asStateFlow()

    /**
     * True only while complete() is waiting on the repository, then reset to false.
     */
    private val _isCreateEnabled = MutableStateFlow(false)
    val isCreateEnabled = _isCreateEnabled.asStateFlow()
    init {
        viewModelScope.launch {
            // The three requests run in parallel inside coroutineScope, so if one throws, the
            // others are cancelled and the error reaches runCatching, which only logs it and
            // leaves uiState null.
            runCatching { coroutineScope {
                val canUseGridBoardDeferred = async {
                    workboardRepository.getCanUseGridBoard(foregroundAccountId)
                }
                val coverUiStateDeferred = async { coverUiState.first() }
                val accountDeferred = async {
                    kotlin.requireNotNull(accountRepository.getAccount(foregroundAccountId))
                }

                val canUseGridBoard = canUseGridBoardDeferred.await()
                val covers = coverUiStateDeferred.await()
                val account = accountDeferred.await()

                // Create mode picks a random cover pair, makes Grid boards private by default and
                // offers only the account's own space; random() throws on an empty list, which
                // also ends in the logged failure.
                if (createMode) {
                    // A board type argument is required in create mode.
                    val selectedBoardType = savedStateHandle.get<CreatedBoardType>("board_type").requireNotNull()
                    val selectedThumbnail =
                        covers.thumbnailList.random()
                    val selectedBackground =
                        covers.backgroundList.random()

                    UiState(
                        createMode = createMode,
                        createdBoardType = selectedBoardType,
                        selectedThumbnail = selectedThumbnail,
                        selectedBackground = selectedBackground,
                        asPrivateBoard = selectedBoardType == CreatedBoardType.Grid,
                        canUseGridBoard = canUseGridBoard,
                        joinableSpace = listOf(
                            SimpleSpaceDto(account.space.name, account.space.id)
                        )
                    )
                } else {
                    // Board detail and sharing spaces are fetched one after the other, after the
                    // parallel requests have finished.
                    val boardDetailDto = workboardRepository.getBoardDetail(
                        foregroundAccountId,
                        kotlin.requireNotNull(boardId)
                    )
                    val sharingSpaceDtos = workboardRepository.getSharingSpaces(
                        foregroundAccountId,
                        boardId
                    )

                    // Edit mode keeps the board's stored thumbnail and background when their ids
                    // are in the loaded lists, and falls back to a random one otherwise.
                    UiState(
                        createMode = createMode,
                        createdBoardType = if (boardDetailDto.isSharedByGrid) {
                            CreatedBoardType.Grid
                        } else {
                            CreatedBoardType.Normal
                        },
                        title = boardDetailDto.title,
                        desc = boardDetailDto.description.orEmpty(),
                        asPrivateBoard = !boardDetailDto.isPublic,
                        enableMemberInvite = boardDetailDto.invitationPermissionLevel != 0,
                        isEnterpriseBoard = boardDetailDto.boardType == BoardType.ENTERPRISE,
                        canUseGridBoard = canUseGridBoard,
                        joinableSpace = sharingSpaceDtos.map {
                            SimpleSpaceDto(it.spaceInfo.name, it.spaceInfo.id)
                        },
                        selectedThumbnail =
                            covers.thumbnailList.firstOrNull { it.id == boardDetailDto.predefinedThumbnailId }
                                ?: covers.thumbnailList.random(),

                        selectedBackground =
                            covers.backgroundList.firstOrNull { it.id == boardDetailDto.predefinedBackgroundId }
                                ?: covers.backgroundList.random()
                    )
                }
            } }.onFailure { exception ->
                Timber.e(exception)
            }.onSuccess { newState ->
                _prevUiState = newState
                // Published after _prevUiState is set, so the tracker below never reads the
                // lateinit baseline before it exists.
                _uiState.update { newState }
            }

            // Track which spaces were added or removed compared to the initially loaded state
            _uiState
                .filterNotNull()
                .onEach { currentState ->
                    while (true) {
                        val oldState = _changedState.value
                        // List minus set keeps order: baseline [A, B] and current [B, C] give
                        // added [C] and removed [A].
                        val joinableSpaceAdded = currentState.joinableSpace - _prevUiState.joinableSpace.toSet()
                        val joinableSpaceRemoved = _prevUiState.joinableSpace - currentState.joinableSpace.toSet()
                        // A state that differs from the baseline counts as changed only when both
                        // title and description are non-blank, e.g. title "A" with an empty
                        // description gives false.
                        val hasChanged = if(_prevUiState != currentState) {
                            !(currentState.title.isBlank() || currentState.desc.isBlank())
                        } else {
                            false
                        }

                        // The new ChangeState is built entirely from currentState and the
                        // baseline, so a retry after a lost compareAndSet recomputes the same
                        // value and then writes it.
                        if (_changedState.compareAndSet(
                                oldState,
                                ChangeState(joinableSpaceAdded, joinableSpaceRemoved, hasChanged)
                            )
                        ) {
                            break
                        }
                    }
                }.launchIn(viewModelScope)

        }
    }

    /**
     * Does nothing until a state has loaded; otherwise submits the current state once per call.
     */
    fun complete() {
        viewModelScope.launch {
            val currentState = uiState.value ?: return@launch

            // The flag stays raised from here until the request has either succeeded or failed.
            _isCreateEnabled.value = true

            // Title and description are trimmed before sending; the edit branch sends no grid flag
            // because the board type is not changed there.
            val res = runCatching {
                if (createMode) {
                    workboardRepository.createBoard(
                        foregroundAccountId,
                        title = currentState.title.trim(),
                        desc = currentState.desc.trim(),
                        predefinedThumbnailId = currentState.selectedThumbnail.id,
                        predefinedBackgroundId = currentState.selectedBackground.id,
                        isPublic = !currentState.asPrivateBoard,
                        enableMemberInvite = currentState.enableMemberInvite,
                        isSharedByGrid = currentState.createdBoardType == CreatedBoardType.Grid,
                        spaceIds = currentState.joinableSpace.map { it.spaceId }
                    )
                } else {
                    workboardRepository.updateBoard(
                        foregroundAccountId,
                        boardId = kotlin.requireNotNull(boardId),
                        title = currentState.title.trim(),
                        desc = currentState.desc.trim(),
                        predefinedThumbnailId = currentState.selectedThumbnail.id,
                        predefinedBackgroundId = currentState.selectedBackground.id,
                        isPublic = !currentState.asPrivateBoard,
                        enableMemberInvite = currentState.enableMemberInvite,
                        spaceIds = currentState.joinableSpace.map { it.spaceId }
                    )
                }

            }
                .onSuccess {
                    // _result has no replay, so if no collector is subscribed when this emits, the
                    // result is dropped.
                    _result.emit(BoardManageResult.Success(createMode, it.id))
                }

            // Any exception from create or update, including a null boardId in edit mode, becomes
            // a Fail for the current mode.
            if(res.isFailure) {
                _result.emit(BoardManageResult.Fail(createMode))
            }

            // Reached on success and on failure alike, so the flag is always lowered after the
            // request.
            _isCreateEnabled.value = false
        }
    }
}
