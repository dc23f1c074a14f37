/*
 * Backs a full-screen image viewer: init reads the screen type and ids from the SavedStateHandle
 * and builds one Loader, either a workboard post or a conversation media pager, whose pagingFlow
 * supplies the paged items. The selected item and toolbar visibility are combined into
 * BundleUiState, and the selected item also feeds the file name and update time flows. Forwarding
 * and downloading first ask GetPreventDownloadResultTypeUseCase for the space's policy and report
 * blocks through toasts. A large download without Wi-Fi is sent to bigDataUsage for confirmation
 * rather than started, and download failures or cancellation are turned into DownloadState values
 * by a shared exception handler.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.MediaDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.ForwardItem
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.ConvoContentRepository
import com.jalroro.kakaowork.domain.repository.MediaPagingKey
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.domain.usecase.message.CreateForwardItemUseCase
import com.jalroro.kakaowork.domain.usecase.message.GetFileRetentionPeriodUseCase
import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.security.Watermark
import com.jalroro.kakaowork.ui.conversation.FileDownloader
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity.Type
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import com.jalroro.kakaowork.common.util.showToast
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ImageDetailViewModel(
    private val appContext: Context,
    private val convoContentRepository: ConvoContentRepository,
    val workboardRepository: WorkboardRepository,
    val userRepository: UserRepository,
    private val preferenceProvider: PreferenceProvider,
    val fileDownloader: FileDownloader,
    private val watermark: Watermark,
    private val createForwardItem: CreateForwardItemUseCase,
    internal val accountRepository: AccountRepository,
    internal val conversationRepository: ConversationRepository,
    internal val getPreventDownloadResultTypeUseCase: GetPreventDownloadResultTypeUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Source of the viewer's items; initialId receives the ATTACHMENT_ID read in init.
     */
    abstract class Loader(val type: Type) {
        abstract val initialId: Long
        abstract fun pagingFlow(): Flow<PagingData<ImageDetailItem>>

        /**
         * Conversation-backed loaders; the watermark lookup and convoContentsMenuVisibility pick
         * out conversationId through a type check on this class.
         */
        abstract class Conversation(type: Type, open val conversationId: Long) : Loader(type)
    }

    /**
     * Inner so that emitWorkboardImages can receive the enclosing ViewModel along with this
     * loader; the map only widens each ImageDetailWorkboardItem to ImageDetailItem.
     */
    inner class Workboard(
        val boardId: Long,
        val postId: Long,
        override val initialId: Long,
    ) : Loader(Type.WORKBOARD) {

        /**
         * Wrapping the call in flow means the post's images are fetched again on each collection.
         * Convo instead builds one pager and reuses it.
         */
        override fun pagingFlow(): Flow<PagingData<ImageDetailItem>> =
            flow { emitWorkboardImages(this@ImageDetailViewModel, this@Workboard) }
                .map { paging -> paging.map<ImageDetailWorkboardItem, ImageDetailItem> { it } }

    }

    inner class Convo(
        type: Type,
        override val conversationId: Long,
        messageId: Long,
        override val initialId: Long
    ) : Loader.Conversation(type, conversationId) {

        /**
         * Built once when the Convo is constructed; the last argument is true only for
         * Type.CONVERSATION, so every other conversation type passes false.
         */
        private val pager: Pager<MediaPagingKey, MediaDto> =
            convoContentRepository.getConversationMediaContents(
                foregroundAccountId,
                conversationId,
                messageId,
                (type == Type.CONVERSATION)
            )

        /**
         * Each collection subscribes to the same pager's flow and lets ViewerImageFlowCollector,
         * given this emitting collector, the ViewModel and the loader, decide what reaches the
         * screen.
         */
        override fun pagingFlow(): Flow<PagingData<ImageDetailItem>> =
            flow { pager.flow.collect(ViewerImageFlowCollector(this, this@ImageDetailViewModel, this@Convo)) }
    }

    /**
     * Assigned exactly once in init, according to the saved TYPE.
     */
    val loader: Loader

    /**
     * Must stay declared above init: initializers and init blocks run in text order, and
     * constructing Convo in init reads this value for its pager.
     */
    val foregroundAccountId: AccountId =
        accountRepository.getForegroundAccountId().requireNotNull()

    /**
     * Both ids stay null for the workboard type; init sets them only on the conversation branch.
     */
    var conversationId: Long? = null
    var messageId: Long? = null

    data class BundleUiState(
        val position: Int,
        val bundle: List<ImageDetailItem>,
        val isVisible: Boolean
    ) {
        companion object {
            /**
             * Initial state held until combine in init emits for the first time.
             */
            val EMPTY = BundleUiState(
                position = 0,
                bundle = listOf(),
                isVisible = false
            )
        }
    }

    private val _bundleUiState = MutableStateFlow(BundleUiState.EMPTY)
    val bundleUiState: StateFlow<BundleUiState> = _bundleUiState.asStateFlow()

    sealed interface DownloadState {
        // True only while in the Downloading state.
        val isDownLoading: Boolean get() = this is Downloading

        object None : DownloadState
        object Error : DownloadState
        object Cancel : DownloadState
        data class Downloading(
            val meta: Downloadable,
            val index: Int,
            val progress: Int,
            val totalFileCount: Int
        ) : DownloadState

        object Complete : DownloadState
    }

    /**
     * The buffer holds two values, replay one plus one extra, so the non-suspending tryEmit calls
     * in the exception handler succeed unless a slow collector has two values pending. The initial
     * None gives the first collector a state at once.
     */
    val _downloadState = MutableSharedFlow<DownloadState>(replay = 1, extraBufferCapacity = 1).apply {
        tryEmit(DownloadState.None)
    }
    val downloadState: SharedFlow<DownloadState> = _downloadState.asSharedFlow()

    val isVisibleToolbar = MutableStateFlow(true)

    /**
     * Public and mutable; every change recomputes the bundle state and feeds fileName and
     * updateTimeAt.
     */
    val _selectedItem = MutableStateFlow<ImageDetailItem?>(null)
    val selectedItem = _selectedItem.asStateFlow()

    val _videoPlaySpeed = MutableSharedFlow<Any>(replay = 1)
    val videoPlaySpeed = _videoPlaySpeed.asSharedFlow()

    /**
     * Replay 1 re-delivers the pending oversized list to a collector that subscribes later.
     */
    private val _bigDataUsage = MutableSharedFlow<List<Downloadable>>(replay = 1)
    val bigDataUsage = _bigDataUsage.asSharedFlow()

    /**
     * Items that are not InfoReadable, null included, are dropped, so the last name shown stays
     * until an InfoReadable item is selected.
     */
    val fileName: Flow<String> = selectedItem
        .filterIsInstance<InfoReadable>()
        .map { it.name }
        .distinctUntilChanged()

    /**
     * Null items and items without an update time are skipped, leaving the previous time in place.
     */
    val updateTimeAt: Flow<String> = selectedItem
        .mapNotNull { item -> item?.getUpdateTimeAt(appContext) }
        .distinctUntilChanged()

    /**
     * Filled from a background coroutine, hence postValue instead of setValue.
     */
    private val _watermark = MutableLiveData<Drawable>()

    /**
     * No replay and no buffer: a message emitted while nothing collects is lost.
     */
    private val _toast = MutableSharedFlow<String>()
    val toast: SharedFlow<String> = _toast.asSharedFlow()

    init {
        // Ids are read as Number and converted with toLong, so extras stored as either Int or Long
        // are accepted.
        val type = requireNotNull(savedStateHandle.get<Type>("TYPE"))

        // Only WORKBOARD reads board and post ids; every other type is treated as a conversation
        // and needs conversation and message ids.
        loader = if (type == Type.WORKBOARD) {
            val boardId = requireNotNull(savedStateHandle.get<Number>("BOARD_ID")).toLong()
            val postId = requireNotNull(savedStateHandle.get<Number>("POST_ID")).toLong()
            val attachmentId = requireNotNull(savedStateHandle.get<Number>("ATTACHMENT_ID")).toLong()

            Workboard(boardId, postId, attachmentId)
        } else {
            val convoId = requireNotNull(savedStateHandle.get<Number>("CONVERSATION_ID")).toLong()
            val msgId = requireNotNull(savedStateHandle.get<Number>("MESSAGE_ID")).toLong()
            val attachmentId = requireNotNull(savedStateHandle.get<Number>("ATTACHMENT_ID")).toLong()
            conversationId = convoId
            messageId = msgId
            Convo(type, convoId, msgId, attachmentId)
        }

        viewModelScope.launch(ignoreExceptionHandler) {
            // Null for the workboard loader, so the watermark is then requested without a
            // conversation.
            val convoId = (loader as? Loader.Conversation)?.conversationId
            _watermark.postValue(watermark.getWatermarkAtAttachment(convoId))
        }

        // This recomputes on every selection or toolbar change. If the selected item is not in its
        // bundle, position is -1. An item that is no bundle has an empty one.
        combine(selectedItem, isVisibleToolbar) { item, visible ->
            val bundle = (item as? ImageBundle)?.getBundle().orEmpty()
            // Example: bundle ids [10, 11, 12] with item 11 selected give position 1.
            val position = bundle
                .indexOfFirst { it.id == item?.id }

            BundleUiState(position, bundle, visible)
        }
            .onEach { _bundleUiState.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * False for workboard loaders and for CONVO_CONTENTS. For the other conversation types the
     * conversation is loaded and the menu is shown only when it is not secret.
     */
    suspend fun convoContentsMenuVisibility(): Boolean {
        val loader = loader
        if ((loader is Loader.Conversation).not() ||
            loader.type == Type.CONVO_CONTENTS
        ) return false

        val accountId = accountRepository.getForegroundAccountId().requireNotNull()
        // The cast cannot fail, because the check above already returned for anything that is not
        // a Conversation.
        val conversation = conversationRepository.getConversation(accountId, (loader as Loader.Conversation).conversationId)
        return !conversation.isSecret
    }

    /**
     * Returns null in three cases: the space prevents grid download, creating the item throws, or
     * a narrowed image bundle has no attachment with the matching id. A toast is emitted for the
     * first two.
     */
    suspend fun createForwardItem(forwardable: Forwardable, isConvoContent: Boolean): ForwardItem? {
        val isSecureSpace = getPreventDownloadResultTypeUseCase.invoke(foregroundAccountId, forwardable.conversationId, forwardable.messageId, null)
            .let { it == SpaceProperty.PreventDownloadResultType.PreventGridDownload }

        if (isSecureSpace) {
            _toast.emit(appContext.getString(R.string.app_security_policy_grid_download_message))
            return null
        }

        return runCatching {
            createForwardItem.invoke(
                accountId = foregroundAccountId,
                conversationId = forwardable.conversationId,
                messageId = forwardable.messageId
            )
        }.getOrElse {
            _toast.emit(appContext.getString(R.string.toast_msg_cannot_attach_file))
            null
        }.let { item ->
            if (!isConvoContent && item is ForwardItem.ImageBundle) {
                item.attachments.firstOrNull { it.id == forwardable.id }
            } else {
                item
            }
        }
    }

    /**
     * Checks run in order: grid-download block, normal-download block, data-usage warning, and
     * only then the actual download. For example, a PreventNormalDownload policy shows its toast
     * even on Wi-Fi.
     */
    suspend fun downloadItem(downloadable: Downloadable, isConvoContent: Boolean) {
        val downloadBundle = downloadable.getDownloadBundle(isConvoContent)

        val securityPolicy = getPreventDownloadResultTypeUseCase.invoke(
            foregroundAccountId,
            downloadable.conversationId,
            downloadable.messageId,
            null
        )

        when {
            securityPolicy == SpaceProperty.PreventDownloadResultType.PreventGridDownload -> {
                appContext.showToast(R.string.app_security_policy_grid_download_message)
            }
            securityPolicy == SpaceProperty.PreventDownloadResultType.PreventNormalDownload -> {
                appContext.showToast(R.string.app_security_policy_message)
            }
            // large download without a Wi-Fi network: ask the user first
            !preferenceProvider.bigDataEnable.get() &&
                    downloadBundle.sumOf { it.size }.run {
                        FileUtil.getDataWarningFileSize(this) &&
                                (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let { manager ->
                                    manager.allNetworks.firstOrNull {
                                        manager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                                    } == null
                                }
                    } -> {
                // Nothing is downloaded here; the UI gets the same bundle to confirm with the user
                // first.
                _bigDataUsage.emit(downloadBundle)
            }
            else -> {
                download(downloadBundle)
            }
        }
    }

    private fun download(metaList: List<Downloadable>) {
        // downloadAll starts every file, then follows their progress one after another in this
        // coroutine, and reports Complete, Cancel or Error itself.
        downloadJob = viewModelScope.launch(handler) {
            downloadAll(this, metaList)
        }
    }

    fun getCurrentItem() = _selectedItem.value

    // handle exception occurred in child coroutine
    private inner class DownloadExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Called for failures escaping the download coroutine; a CancellationException maps to
         * Cancel and any other throwable maps to Error, after logging.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
            if (exception is CancellationException) {
                _downloadState.tryEmit(DownloadState.Cancel)
            } else {
                _downloadState.tryEmit(DownloadState.Error)
            }
        }
    }

    /**
     * Declared after init but used only by download, which runs after construction has finished.
     */
    private val handler = DownloadExceptionHandler()
    /**
     * Reading this before the first download throws UninitializedPropertyAccessException.
     */
    lateinit var downloadJob: Job
    lateinit var getFileRetentionPeriod: GetFileRetentionPeriodUseCase
}
