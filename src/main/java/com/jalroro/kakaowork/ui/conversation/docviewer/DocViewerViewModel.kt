/*
 * Backs a document viewer for a file attached either to a conversation message or to a workboard
 * post. The navigation arguments in SavedStateHandle pick one loader at construction, and init
 * asks it to fetch metadata and publish a state (null while loading, then a page-bearing state or
 * Fail) in its own StateFlow. Each loader turns that state into a stream of page URIs for the
 * pager. Both loaders send one-off UI events through the ViewModel's single _eventFlow. Downloads
 * first check the space's download-prevention policy and report progress through LiveData.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.flatMap
import androidx.paging.map
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.ViewerStatus
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.ConvoContentRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.domain.usecase.message.CreateForwardItemUseCase
import com.jalroro.kakaowork.ui.conversation.FileDownloader
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import com.jalroro.kakaowork.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class DocViewerViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val fileDownloader: FileDownloader,
    private val accountRepository: AccountRepository,
    private val spaceRepository: SpaceRepository,
    val createForwardItemUseCase: CreateForwardItemUseCase,
    private val messageRepository: MessageRepository,
    private val conversationRepository: ConversationRepository,
    private val userRepository: UserRepository,
    private val convoContentRepository: ConvoContentRepository,
    private val workboardRepository: WorkboardRepository,
    private val getPreventDownloadResultTypeUseCase: GetPreventDownloadResultTypeUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Resolved once at construction and reused by every loader request below.
     */
    val foregroundAccountId = requireNotNull(accountRepository.getForegroundAccountId())

    /**
     * kotlin.requireNotNull throws IllegalArgumentException when a key is absent, so construction
     * fails unless the type and all IDs for that type are present. KAKAOWORK needs a conversation
     * and message ID; WORKBOARD needs a board, post and attachment ID.
     */
    val docViewerLoader = when (kotlin.requireNotNull<Type>(savedStateHandle[KEY_TYPE])) {
        Type.KAKAOWORK -> ConversationLoader(
            kotlin.requireNotNull<Long>(savedStateHandle[KEY_CONVERSATION_ID]),
            kotlin.requireNotNull<Long>(savedStateHandle[KEY_MESSAGE_ID]),
        )
        Type.WORKBOARD -> WorkBoardLoader(
            kotlin.requireNotNull<Long>(savedStateHandle[KEY_BOARD_ID]),
            kotlin.requireNotNull<Long>(savedStateHandle[KEY_POST_ID]),
            kotlin.requireNotNull<Long>(savedStateHandle[KEY_ATTACHMENT_ID]),
        )
    }

    /**
     * Argument keys read from SavedStateHandle; callers must store values under exactly these
     * strings.
     */
    private companion object {
        const val KEY_TYPE = "type"

        const val KEY_CONVERSATION_ID = "convo_id"
        const val KEY_MESSAGE_ID = "meesage_id"

        const val KEY_BOARD_ID = "board_id"
        const val KEY_POST_ID = "post_id"
        const val KEY_ATTACHMENT_ID = "attachment_id"
    }

    /**
     * Common contract for both sources. prepareDocViewer fills the state flow, and documentPages
     * is derived from that state, so pages appear only after a successful prepare.
     */
    sealed class DocViewerLoader(val type: Type) {
        abstract val documentPages: Flow<PagingData<Uri>>

        abstract suspend fun prepareDocViewer()

        abstract fun uiEventFlow(): SharedFlow<UiEvent>

        abstract fun uiStateFlow(): StateFlow<DocViwerUiState?>

        companion object {
            private val IMAGE_PERMITTED_EXT = listOf("jpg", "jpeg", "gif", "bmp", "png")

            // File(fileName).name drops any directory part before the extension is taken after the
            // last dot. For example, "a.b/Report.PNG" gives "PNG" and so true, while "README"
            // gives "" and so false.
            fun isImage(fileName: String): Boolean {
                val extension = File(fileName).name.substringAfterLast('.', "")
                return extension.lowercase() in IMAGE_PERMITTED_EXT
            }
        }
    }

    /**
     * Loads a file block from a conversation message; the server prepares the pages and serves
     * them in pages of URLs.
     */
    inner class ConversationLoader(
        val convoId: Long,
        val messageId: Long,
    ) : DocViewerLoader(Type.KAKAOWORK) {
        private val _uiState = MutableStateFlow<DocViwerUiState?>(null)
        override fun uiStateFlow() = _uiState.asStateFlow()
        /**
         * Both loaders expose the ViewModel's shared _eventFlow. It has no replay, so an event
         * emitted while nothing collects is dropped.
         */
        override fun uiEventFlow() = _eventFlow.asSharedFlow()

        /**
         * Every ConvoState emission starts a fresh Pager (page size 10, at most 100 items kept),
         * and flatMapLatest cancels the previous one. Null and Fail states pass nothing through.
         * Each response's URL list is flattened into individual Uri items, so one loaded page can
         * yield several pages of the document.
         */
        override val documentPages: Flow<PagingData<Uri>>
            get() = _uiState.filterIsInstance<ConvoState>()
                .flatMapLatest { state -> Pager(PagingConfig(10, maxSize = 100)) { convoContentRepository.getDocument(foregroundAccountId, convoId, state.fileId, state.accessKey) }.flow }
                .map { paging -> paging.flatMap { resp -> resp.urls.map(Uri::parse) } }

        /**
         * Setting null first lets observers show loading on a repeat call. Any exception inside
         * runCatching, including a missing message, a null or empty block list, or a first block
         * that is not a file, ends in a blank Fail.
         */
        override suspend fun prepareDocViewer() {
            _uiState.value = null
            val accountId = requireNotNull(accountRepository.getForegroundAccountId())
            _uiState.value = runCatching {
                val convo = conversationRepository.getConversation(accountId, convoId)
                val message = requireNotNull(messageRepository.getMessage(convoId, messageId, accountId, convo.type))
                val user = userRepository.getUser(foregroundAccountId, message.userId)

                // Only the message's first block is used; the cast throws for any other block
                // type, which the surrounding runCatching turns into Fail.
                val fileBlock = message.blocks?.first() as Block.Normal.File
                // Subtitle is the sender's display name followed by the update time in "yyyy/M/d
                // H:mm" form, using the device locale and default time zone.
                val subTitle = "${user.displayName} ${SimpleDateFormat("yyyy/M/d H:mm", Locale.getDefault()).format(Util.timeInMills(message.updateTime))}"

                // Asks the server to prepare the document; its totalCount becomes the page count
                // shown by the UI.
                val resp = convoContentRepository.prepareDocument(convoId, fileBlock.id, foregroundAccountId, fileBlock.accessKey)

                ConvoState(fileBlock.fileName, subTitle, isImage(fileBlock.fileName), resp.totalCount, fileBlock.fileUrl, fileBlock.fileSize, fileBlock.id, fileBlock.accessKey)
            }.getOrElse {
                // Blank Fail: empty strings, not an image, and zero for the count, size and ID.
                Fail("", "", false, 0, "", 0, 0)
            }
        }
    }

    /**
     * Loads a workboard attachment whose viewer pages are produced by a server-side conversion,
     * tracked through viewerStatus.
     */
    inner class WorkBoardLoader(
        private val boardId: Long,
        private val postId: Long,
        private val attachmentId: Long,
    ) : DocViewerLoader(Type.WORKBOARD) {
        private val _uiState = MutableStateFlow<DocViwerUiState?>(null)
        override fun uiStateFlow() = _uiState.asStateFlow()
        override fun uiEventFlow() = _eventFlow.asSharedFlow()

        /**
         * Builds one URI per page under viewerUrl. A viewerPage of 0 still yields a single ".../0"
         * entry, while 3 yields ".../0", ".../1" and ".../2".
         */
        private fun AttachmentDto.getPageUris(): List<Uri> {
            return if (viewerPage == 0) {
                listOf(Uri.parse("$viewerUrl/0"))
            } else {
                (0 until viewerPage).map { Uri.parse("$viewerUrl/$it") }
            }
        }

        private fun AttachmentDto.getSubtitle() =
            "${user?.displayName} ${SimpleDateFormat("yyyy/M/d H:mm", Locale.getDefault()).format(Util.timeInMills(createdAt.toInt()))}"

        /**
         * All pages are handed over at once through PagingData.from, so each new WorkboardState,
         * including one from every polling pass, replaces the whole list.
         */
        override val documentPages: Flow<PagingData<Uri>>
            get() = _uiState.filterNotNull().filterIsInstance<WorkboardState>().map {
                PagingData.from(it.pages.filterNotNull())
            }

        // Refreshes the attachment every 5 seconds until its viewer conversion is complete or has failed.
        private suspend fun polling() {
            // COMPLETE ends the loop, and FAIL or OVERLIMIT publish Fail and return. Every pass
            // refetches the whole post and republishes the state, even when nothing has changed.
            do {
                val post = workboardRepository.getPost(foregroundAccountId, boardId, postId)
                // first throws NoSuchElementException if the attachment is gone; the exception
                // leaves polling and is turned into Fail by prepareDocViewer's runCatching.
                val target = post.attachments.first { it.id == attachmentId }
                val status = target.viewerStatus
                // Checked before building pages so a failed conversion never publishes
                // WorkboardState.
                if (status == ViewerStatus.FAIL || status == ViewerStatus.OVERLIMIT) {
                    _uiState.value = Fail(target.fileName, target.getSubtitle(), isImage(target.fileName), target.viewerPage, target.url, target.fileSize, target.id)
                    return
                }
                val pageUri = target.getPageUris()

                _uiState.value = WorkboardState(
                    title = target.fileName,
                    subTitle = target.getSubtitle(),
                    isImage = isImage(target.fileName),
                    totalCount = target.viewerPage,
                    fileUrl = target.url,
                    fileSize = target.fileSize,
                    fileId = target.id,
                    pages = pageUri
                )
                // The delay runs before the loop condition, so even a COMPLETE pass waits 5 s
                // before returning. For example, statuses PROGRESS, PROGRESS, COMPLETE mean three
                // fetches and about 15 s in the loop.
                delay(5000)
            } while (status != ViewerStatus.COMPLETE)
        }

        /**
         * Fetches the post once and branches on the attachment's conversion status; every branch
         * except OVERLIMIT leaves a state in _uiState.
         */
        override suspend fun prepareDocViewer() {
            runCatching {
                _uiState.value = null
                val post = workboardRepository.getPost(foregroundAccountId, boardId, postId)
                val target = post.attachments.first { it.id == attachmentId }
                val subtitle = target.getSubtitle()
                when (target.viewerStatus) {
                    ViewerStatus.NONE -> {
                        // The conversion request runs in a child coroutine of the caller's job, so
                        // it runs alongside polling and is cancelled with it. A null viewerUrl or
                        // a failed request is swallowed by the inner runCatching.
                        CoroutineScope(coroutineContext + ignoreExceptionHandler).launch {
                            runCatching { workboardRepository.requestDocViewer(foregroundAccountId, kotlin.requireNotNull(target.viewerUrl)) }
                        }

                        // Polling starts immediately, so early passes may still see NONE. NONE is
                        // neither terminal nor failed, so it keeps looping and publishing
                        // WorkboardState.
                        polling()
                    }
                    ViewerStatus.PROGRESS -> {
                        polling()
                    }
                    // Already converted: one publication and no polling.
                    ViewerStatus.COMPLETE -> {
                        val pageUri = target.getPageUris()
                        _uiState.value = WorkboardState(
                            title = target.fileName,
                            subTitle = subtitle,
                            isImage = isImage(target.fileName),
                            totalCount = target.viewerPage,
                            fileUrl = target.url,
                            fileSize = target.fileSize,
                            fileId = target.id,
                            pages = pageUri
                        )
                    }
                    ViewerStatus.FAIL -> {
                        _uiState.value = Fail(
                            target.fileName,
                            subtitle,
                            isImage(target.fileName),
                            target.viewerPage,
                            target.url,
                            target.fileSize,
                            target.id,
                        )
                    }
                    // No viewer for over-limit files. The app either shows a toast when the space
                    // forbids downloads or starts a plain download, then always emits Finish to
                    // close the screen. _uiState stays null here.
                    ViewerStatus.OVERLIMIT -> {
                        val property = spaceRepository.getCurrentSpaceAppProperty(foregroundAccountId)
                        if (property.preventFileDownload) {
                            _eventFlow.emit(UiEvent.ShowToast(R.string.error_file_size_limit))
                        } else {
                            // Null conversation and message IDs because the file belongs to a
                            // workboard post, not a message.
                            downloadFile(null, null, target.url, target.fileName)
                        }
                        _eventFlow.emit(UiEvent.Finish)
                    }
                }
            }.onFailure {
                // Any failure in the branches above, including errors from polling, ends in a
                // blank Fail.
                _uiState.value = Fail("", "", false, 0, "", 0, 0)
            }
        }


    }

    /**
     * One-off UI actions carrying string resource IDs; Finish closes the viewer and TokenError
     * carries no data.
     */
    sealed interface UiEvent {
        data class ShowError(val res: Int) : UiEvent
        data class ShowToast(val res: Int) : UiEvent
        object Finish : UiEvent
        object TokenError : UiEvent
    }

    /**
     * Progress values posted by observeDownloadProgress.
     */
    val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress

    /**
     * Set to true when progress collection starts and to false when it fails.
     */
    val _isDownloading = MutableLiveData<Boolean>()
    val isDownloading: LiveData<Boolean> = _isDownloading

    val _position = MutableLiveData<Pair<Int, Int>>()
    val position: LiveData<Pair<Int, Int>> = _position

    /**
     * Taken from whichever loader was chosen at construction.
     */
    val uiState = docViewerLoader.uiStateFlow()

    /**
     * Property initializers run in textual order. Loaders read _eventFlow only when uiEventFlow()
     * is called, so the call on the next line must stay below this declaration or it would see
     * null.
     */
    val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: Flow<UiEvent> = docViewerLoader.uiEventFlow()

    /**
     * Runs in viewModelScope, so preparation and any workboard polling are cancelled when the
     * ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            docViewerLoader.prepareDocViewer()
        }
    }

    /** Prepares the document again, after the retry button of a failed load. */
    fun retry() {
        viewModelScope.launch { handlePrepareDocViewerError() }
    }

    /**
     * Suspends until the progress flow ends. postValue is used because collection may run off the
     * main thread. A failure is logged and clears the downloading flag.
     */
    suspend fun observeDownloadProgress(id: Long?, url: String) {
        runCatching {
            fileDownloader.observeDownloadProgress(id, url)
                .onStart { _isDownloading.postValue(true) }
                .collectLatest { progress -> _downloadProgress.postValue(progress) }
        }.onFailure {
            Timber.e(it)
            _isDownloading.postValue(false)
        }
    }

    /**
     * The policy lookup suspends in the caller. The error and download branches are launched in
     * viewModelScope, so this returns without waiting for the download.
     */
    suspend fun downloadFile(convoId: Long?, messageId: Long?, url: String?, fileName: String?) {
        when (getPreventDownloadResultTypeUseCase(foregroundAccountId, convoId, messageId, null)) {
            SpaceProperty.PreventDownloadResultType.PreventGridDownload -> {
                _eventFlow.emit(UiEvent.ShowToast(R.string.app_security_policy_grid_download_message))
            }
            SpaceProperty.PreventDownloadResultType.PreventNormalDownload -> {
                viewModelScope.launch {
                    _eventFlow.emit(UiEvent.ShowError(R.string.error))
                }
            }
            else -> {
                viewModelScope.launch {
                    downloadFileToPictures(messageId, url, fileName, viewModelScope)
                }
            }
        }
    }

    /**
     * True only for PreventGridDownload; every other policy result, including
     * PreventNormalDownload, gives false.
     */
    suspend fun preventGridDownload(convoId: Long, messageId: Long): Boolean {
        return getPreventDownloadResultTypeUseCase(
            foregroundAccountId,
            convoId,
            messageId,
            null
        ) == SpaceProperty.PreventDownloadResultType.PreventGridDownload
    }
}
