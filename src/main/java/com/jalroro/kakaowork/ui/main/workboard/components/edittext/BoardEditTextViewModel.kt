/*
 * Holds the state behind a screen for writing a new work-board post or editing an existing one,
 * including its title, body, attachments and mention suggestions. On creation it loads the board
 * and a title, and in edit mode it also loads the existing post: it pushes the post's body once
 * through a shared flow and fills the attachment list. Added files are uploaded right away, each
 * in its own coroutine tracked in a map keyed by attachment id. Progress and results are written
 * into each attachment's observable state. Saving sends the body built from the editor text
 * together with the ids of all listed attachments, then reports success or failure through
 * one-shot flows.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.edittext

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.withInfo
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentFileType
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType
import com.jalroro.kakaowork.data.source.remote.model.workboard.ProseMirrorDocument
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.domain.usecase.message.MentionUseCase
import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.ui.main.workboard.components.buildProseMirrorDocument
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.AttachmentUiState
import java.io.InputStream
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import com.jalroro.kakaowork.data.source.remote.model.mention.MentionSuggestItem
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BoardEditTextViewModel(
    private val context: Context,
    private val mentionUseCase: MentionUseCase,
    private val workboardRepository: WorkboardRepository,
    private val accountRepository: AccountRepository,
    private val spaceRepository: SpaceRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    internal val foregroundAccountId = requireNotNull(accountRepository.getForegroundAccountId())
    /**
     * The board id is read as a Number, so either an Int or a Long stored under the key works; a
     * missing key throws here.
     */
    private val boardId: Long = requireNotNull(savedStateHandle.get<Number>("BOARD_ID")).toLong()
    /**
     * When no post id is passed, -1 is used; only edit mode reads it for loading and modifying.
     */
    private val postId: Long = savedStateHandle.get<Long>("POST_ID") ?: -1
    val editMode: Boolean = savedStateHandle.get<Boolean>("EDIT_MODE") ?: false

    private val _board = MutableStateFlow<BoardDto?>(null)
    val board: StateFlow<BoardDto?> = _board.asStateFlow()

    private val _title = MutableStateFlow("")
    val title: StateFlow<String> = _title.asStateFlow()

    /**
     * This is a Compose snapshot list, so adding or removing items recomposes the attachment row;
     * order here is the order of ids sent on save.
     */
    val attachments = mutableStateListOf<AttachmentUiState>()

    val _mentionSuggests = MutableStateFlow<List<MentionSuggestItem>>(emptyList())
    val mentionSuggests: StateFlow<List<MentionSuggestItem>> = _mentionSuggests.asStateFlow()

    /**
     * There is no replay, so the single emission from init reaches only collectors already
     * subscribed at that moment.
     */
    val _modifyingProseMirror = MutableSharedFlow<ProseMirrorDocument>()
    val modifyingProseMirror = _modifyingProseMirror.asSharedFlow()

    /**
     * Maps an attachment's id, as it was when its upload started, to that upload's job so
     * cancelUpload can find it; entries leave on success, failure or cancel.
     */
    private val uploadJobs: LinkedHashMap<Long, Job> = LinkedHashMap()

    /**
     * Receives the display names of files rejected by the size limit, emitted once per
     * onAttachmentAdded call.
     */
    val _unUploadableDialog = MutableSharedFlow<List<String>>()
    val unUploadableDialog = _unUploadableDialog.asSharedFlow()

    /**
     * Emits the board id and the saved post's id.
     */
    val _postSuccess = MutableSharedFlow<Pair<Long, Long>>()
    val postSuccess = _postSuccess.asSharedFlow()

    val _postFailed = MutableSharedFlow<Unit>()
    val postFailed = _postFailed.asSharedFlow()

    init {
        viewModelScope.launch {
            runCatching {
                workboardRepository.getBoard(foregroundAccountId, boardId)
            }
                .onSuccess { dto -> _board.update { dto } }
        }
        viewModelScope.launch {
            runCatching {
                // In edit mode the title is a fixed label: a missing IS_PARENT flag or true gives
                // the "edit post" text, and only an explicit false gives "edit comment"; otherwise
                // the board is fetched again for its title.
                if (editMode) {
                    context.getString(
                        if (savedStateHandle.get<Boolean>("IS_PARENT") != false) R.string.workboard_edit_post else R.string.workboard_edit_comment
                    )
                } else workboardRepository.getBoard(foregroundAccountId, boardId).title
            }
                .onSuccess { newTitle -> _title.update { newTitle!! } }
        }
        // If fetching the post fails, nothing is emitted and the attachment list stays empty.
        if (editMode) {
            viewModelScope.launch {
                val getPostDto = runCatching {
                    workboardRepository.getPost(foregroundAccountId, boardId, postId)
                }.getOrNull()
                val dto = getPostDto ?: return@launch
                _modifyingProseMirror.emit(dto.content ?: ProseMirrorDocument.EMPTY)
                // Existing attachments are already on the server, so each one keeps its server id
                // and starts in the Success state. Items flagged as uploaded images become media
                // tiles with a thumbnail URL or an empty string, and all others become file rows.
                attachments.addAll(dto.attachments.map { attachmentDto ->
                    val state: AttachmentUiState =
                        if (attachmentDto.uploadedAsImage()) {
                            AttachmentUiState.MediaAttachmentUiState(
                                id = mutableStateOf(
                                    value = attachmentDto.id,
                                    policy = structuralEqualityPolicy()
                                ),
                                thumbnailUrl = attachmentDto.thumbUrl ?: "",
                            ).also { it.uploadState.value = AttachmentUiState.UploadState.Success }
                        } else AttachmentUiState.FileAttachmentUiState(
                            id = mutableStateOf(
                                value = attachmentDto.id,
                                policy = structuralEqualityPolicy()
                            ),
                            fileName = attachmentDto.fileName,
                            fileSize = FileUtil.displayBytesSize(
                                attachmentDto.fileSize,
                                context.getString(R.string.file_volume_size)
                            ),
                            isVideo = attachmentDto.fileType == AttachmentFileType.VIDEO
                        ).also { it.uploadState.value = AttachmentUiState.UploadState.Success }
                    state
                })
            }
        }
    }

    suspend fun isPreventUpload(): Boolean {
        // Reads the current space's app property fresh on every call.
        return spaceRepository.getCurrentSpaceAppProperty(foregroundAccountId).preventFileUpload
    }

    suspend fun getSpaceName(): String {
        val account = accountRepository.getForegroundAccountId()?.let {
            accountRepository.getAccount(it)
        }

        // Returns an empty string when there is no foreground account, no account, or no space.
        return account?.space?.name ?: ""
    }

    fun onAttachmentAdded(list: List<Uri>?) {
        viewModelScope.launch {
            val unUploadables = ArrayList<String>()
            // A null list, such as from a cancelled picker, ends the call without emitting
            // anything.
            if (list == null) {
                return@launch
            }
            for (uri in list) {
                // The space property is fetched again for each URI and passed to withInfo when it
                // builds the URI's info.
                val spaceProperty = spaceRepository.getCurrentSpaceAppProperty(foregroundAccountId)
                val uriInfo = uri.withInfo(context, spaceProperty)

                // Images up to 15 MB are shown as media, everything else as a file
                val isMedia = uriInfo.mimeType.startsWith("image") && uriInfo.size <= 15_000_000

                // Files of 1 GB or more are not uploaded and are reported to the user
                if (uriInfo.size < 1_000_000_000) {
                    // If the content resolver gives no stream, the URI is skipped with no
                    // attachment and no dialog entry.
                    context.contentResolver.openInputStream(uri)?.let { inputStream ->
                        val newAttachment = if (isMedia) {
                            // Media tiles take their id from the class default, while file rows
                            // get a random id. Either id is replaced by the server id once the
                            // upload succeeds.
                            AttachmentUiState.MediaAttachmentUiState(
                                thumbnailUrl = uriInfo.uriString
                            )
                        } else
                            (AttachmentUiState.FileAttachmentUiState(
                                id = mutableStateOf(
                                    value = Random.nextLong(),
                                    policy = structuralEqualityPolicy()
                                ),
                                fileName = uriInfo.displayName,
                                fileSize = FileUtil.displayBytesSize(
                                    uriInfo.size,
                                    context.getString(R.string.file_volume_size)
                                ),
                                isVideo = uriInfo.mimeType.startsWith("video")
                            ))
                        attachments.add(newAttachment)

                        // The job is stored under the id the attachment has now, which is the same
                        // key cancelUpload and uploadAttachment look up before the id changes.
                        uploadJobs[newAttachment.id.value] =
                            viewModelScope.launch(ignoreExceptionHandler) {
                                withLoading {
                                    uploadAttachment(newAttachment, uriInfo, inputStream)
                                }
                            }
                    }
                } else {
                    // Example: a 1.2 GB video falls here and its name is collected for the dialog
                    // instead of being uploaded.
                    unUploadables.add(uriInfo.displayName)
                }
            }

            // All rejected names from one pick are reported together after the loop.
            if (unUploadables.isNotEmpty()) {
                _unUploadableDialog.emit(unUploadables)
            }
        }
    }

    private suspend fun uploadAttachment(
        attachment: AttachmentUiState,
        uriInfo: UriInfo,
        inputStream: InputStream,
    ) {
        // Failures from the repository are caught here and become the Fail state, so an upload
        // error does not propagate out of this method.
        runCatching {
            workboardRepository.uploadAttachment(
                accountId = foregroundAccountId,
                boardId = boardId,
                uriInfo = uriInfo,
                inputStream = inputStream,
                onProgress = { progress ->
                    val uploadState = attachment.uploadState.value
                    if (uploadState is AttachmentUiState.UploadState.Uploading) {
                        // Once the state is Uploading, later progress values update that same
                        // object in place instead of replacing the state; only the first callback
                        // swaps in a new Uploading object.
                        uploadState.progress = progress
                    } else {
                        attachment.uploadState.value =
                            AttachmentUiState.UploadState.Uploading(progress)
                    }
                }
            )
        }.onFailure {
            // The job entry is removed before the id changes on success, because the key is the id
            // from before the upload.
            uploadJobs.remove(attachment.id.value)
            attachment.uploadState.value = AttachmentUiState.UploadState.Fail
        }.onSuccess {
            uploadJobs.remove(attachment.id.value)
            // The server-assigned id replaces the local one, so save and deleteSelected send the
            // server's id.
            attachment.id.value = it.id
            attachment.uploadState.value = AttachmentUiState.UploadState.Success
        }
    }

    fun toggleMediaSelected(attachment: AttachmentUiState.MediaAttachmentUiState) {
        // The toggle happens first, so the list built next already includes this attachment if it
        // was just selected.
        attachment.isSelected.value = !attachment.isSelected.value
        val selectedMediaOrderState = attachments
            .filterIsInstance<AttachmentUiState.MediaAttachmentUiState>()
            .filter { it.isSelected.value }.sortedBy { it.selectedOrder.value }
        // On deselect, the remaining selected media are renumbered 1..n in their old order. For
        // example, orders 1, 2, 3 with 2 removed become 1, 2.
        if (!attachment.isSelected.value) {
            attachments.filterIsInstance<AttachmentUiState.MediaAttachmentUiState>()
                .filter { it.isSelected.value }
                .sortedBy { it.selectedOrder.value }
                .forEachIndexed { index, attachmentUiState ->
                    attachmentUiState.selectedOrder.value = index + 1
                }
        } else {
            // On select, the order is the count of selected media including this one. With two
            // already selected, this one gets 3.
            attachment.selectedOrder.value = selectedMediaOrderState.size
        }
    }

    fun hasFailedAttachment(): Boolean {
        return attachments.any { it.uploadState.value is AttachmentUiState.UploadState.Fail }
    }

    fun cancelSelected() {
        attachments.filter { it.isSelected.value }
            .forEach { it.isSelected.value = false }
    }

    fun deleteSelected() {
        // Items leave the list at once. Server deletions then run one by one, each failure is
        // caught on its own so the loop goes on, and no result is reported.
        viewModelScope.launch {
            val selected =
                attachments.filter { it.isSelected.value }
            attachments.removeAll(selected)
            for (attachmentState in selected) {
                runCatching {
                    workboardRepository
                        .deleteAttachment(
                            foregroundAccountId,
                            boardId, attachmentState.id.value
                        )
                }
            }
        }
    }

    fun save(text: CharSequence) {
        viewModelScope.launch {
            runCatching {
                // The body is built from the editor text at call time, and the current id of every
                // listed attachment goes with it.
                val content = buildProseMirrorDocument(text)
                val newPostAttachmentList =
                    attachments.map { attachment -> attachment.id.value }
                if (editMode) {
                    workboardRepository.modifyPost(
                        accountId = foregroundAccountId,
                        boardId = boardId,
                        postId = postId,
                        content = content,
                        attachmentIds = newPostAttachmentList
                    )
                    // Editing keeps the same post id, so success reports the known ids. A new post
                    // reports the id returned by the server.
                    return@runCatching Pair(
                        first = boardId,
                        second = postId
                    )
                } else {
                    return@runCatching Pair(
                        first = boardId,
                        second = workboardRepository.newPost(
                            accountId = foregroundAccountId,
                            boardId = boardId,
                            content = content,
                            attachmentIds = newPostAttachmentList
                        ).id
                    )
                }
            }.onSuccess {
                _postSuccess.emit(
                    it
                )
            }.onFailure {
                // Any failure, including building the document, is reported only as Unit and
                // carries no cause.
                _postFailed.emit(Unit)
            }
        }
    }

    fun findMention(mentionKeyword: String) {
        viewModelScope.launch {
            val suggests = mentionUseCase.getSuggestsForBoard(
                mentionKeyword,
                foregroundAccountId,
                boardId,
                board.value?.boardType ?: BoardType.OPEN
            )
            _mentionSuggests.update { suggests }
        }
    }

    fun cancelUpload(attachment: AttachmentUiState) {
        viewModelScope.launch {
            // Only an attachment still uploading leaves the list here; in any other state it stays
            // listed, and only its job entry, if any, is cancelled and removed.
            if (attachment.uploadState.value is AttachmentUiState.UploadState.Uploading) {
                attachments.remove(attachment)
            }
            uploadJobs[attachment.id.value]?.cancel()
            uploadJobs.remove(attachment.id.value)
        }
    }
}
