package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import android.content.Intent
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.message.HasDeniedExtensionUseCase
import com.jalroro.kakaowork.domain.usecase.message.SendMessageUseCase
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetWorkStatusUseCase
import com.jalroro.kakaowork.service.FileUploadProvider
import android.net.Uri
import android.text.SpannedString
import android.view.View
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.shared.ext.doOnNeroError
import app.shared.ext.emoticon.Emoticon
import app.shared.ext.getSenderName
import com.jalroro.kakaowork.extension.error.handleNeroError
import app.shared.ext.isOnVacation
import app.shared.ext.resString
import app.shared.ext.toEpochMillis
import app.work.core.data.pref.PrefProvider
import app.work.core.data.repository.ConvoRepository
import app.work.core.data.usecase.convo.ConvoStatusUseCase
import app.work.core.data.usecase.convo.CreateConvoUseCase
import app.work.core.data.usecase.message.CommitUseCase
import app.work.core.data.usecase.message.DraftMessageUseCase
import com.jalroro.kakaowork.domain.usecase.message.MentionUseCase
import app.work.core.data.usecase.message.ResendMsgUseCase
import app.work.core.data.usecase.message.SendTextUseCase
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import app.work.core.tracker.ActivityTracker
import app.work.core.ui.conversation.message.attachment.AttachmentItem
import app.work.core.ui.conversation.message.input.InputState
import app.work.core.ui.conversation.message.upload.UploadItemListener
import app.work.core.ui.editor.bitmap.EditedBitmapJpegConverter
import app.work.core.util.AlertDialogInfo
import app.work.core.util.DateFormatSpec
import app.work.core.util.FileUtil
import com.jalroro.kakaowork.internal.markdown.MarkdownTextBuilder
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.internal.markdown.MentionUtil
import app.work.core.util.SingleLiveEvent
import app.work.core.util.UploadFileUtil
import app.work.core.util.checkBigUsageData
import com.jalroro.kakaowork.internal.dismissLoading
import com.jalroro.kakaowork.internal.findTopActivity
import app.work.core.util.getThumbnailUrl
import app.work.core.util.showBigDataUsageAlert
import app.work.core.util.showLoading
import com.jalroro.kakaowork.internal.showLoading
import com.jalroro.kakaowork.widget.span.MentionSpan
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.conversation.Conversation
import com.jalroro.kakaowork.domain.model.conversation.ConversationStatus
import com.jalroro.kakaowork.domain.model.conversation.ConversationType
import com.jalroro.kakaowork.domain.model.message.MessagePreview
import com.jalroro.kakaowork.domain.model.message.attachment.UploadFile
import com.jalroro.kakaowork.domain.model.message.block.normal.EmoticonBlock
import com.jalroro.kakaowork.domain.model.message.block.normal.ImageBlock
import com.jalroro.kakaowork.domain.model.message.block.normal.toKakaoTalkJson
import com.jalroro.kakaowork.service.UploadService
import com.jalroro.kakaowork.ui.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.io.FileWriter
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class SendViewModel(
    applicationContext: Context,
    private val savedStateHandle: SavedStateHandle,
    private val preferenceProvider: PreferenceProvider,
    private val sendMessageRepository: SendMessageRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val spaceRepository: SpaceRepository,
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository,
    private val uploadProvider: FileUploadProvider,
    private val mentionUseCase: MentionUseCase,
    private val hasDeniedExtensionUseCase: HasDeniedExtensionUseCase,
    private val hasPreviewDeniedExtensionUseCase: ConversationRepository,
    private val sendMessageUseCase: SendMessageUseCase,
    private val checkUserIsOnVacationUseCase: CheckUserIsOnVacationUseCase,
    private val customWorkStatusBadgeTypeUseCase: GetCustomWorkStatusBadgeTypeUseCase,
    private val workStatusUseCase: GetWorkStatusUseCase
) : BaseViewModel(applicationContext), UploadItemListener {

    /** The input's bottom area: closed, the soft keyboard, or one of the panels below the input. */
    enum class KeyboardMode {
        Closed, Normal, Emoticon, Plus, Media;

        val isOpen: Boolean get() = this != Closed
    }

    /** The message being replied to, shown above the input until the reply is sent or closed. */
    data class ReplyModel(val message: BaseMessage)

    /** One-time requests for a dialog or toast on the conversation screen. */
    sealed interface UiEvent {
        data class MessageLengthExceeded(val length: Int) : UiEvent
        data object LongTextContainsMention : UiEvent
        data class NotAllowedExtension(val count: Int) : UiEvent
        data class ExceedUploadSize(val maxUploadSize: Long) : UiEvent
        data object EmptyBotMentionSuggestions : UiEvent
        data class DlpWarning(val rules: List<String>) : UiEvent
        data class FailedToCreateConversation(val text: String) : UiEvent
    }

    private val _keyboardMode = MutableStateFlow(KeyboardMode.Closed)
    val keyboardMode: StateFlow<KeyboardMode> = _keyboardMode.asStateFlow()

    fun setKeyboardMode(mode: KeyboardMode) {
        _keyboardMode.value = mode
    }

    /** Closes whatever is open below the input. */
    fun closeBottomKeyboard() = setKeyboardMode(KeyboardMode.Closed)

    private val _reply = MutableStateFlow<ReplyModel?>(null)
    val reply: StateFlow<ReplyModel?> = _reply.asStateFlow()

    fun startReply(message: BaseMessage) {
        _reply.value = ReplyModel(message)
    }

    private val _eventFlow = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<UiEvent> = _eventFlow.asSharedFlow()

    /** The input box's text as typed, mention spans included. */
    val _text = MutableStateFlow<CharSequence>("")
    val text: StateFlow<CharSequence> = _text.asStateFlow()

    fun send(message: CharSequence) = sendText(message)

    private val _sendCompleted = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val sendCompleted: SharedFlow<Unit> = _sendCompleted.asSharedFlow()
    
    private val inputState =
        MutableLiveData<InputState>(InputState.Empty)
    val inputStateLive: LiveData<InputState> get() = inputState
    var cancelRequestIds = SingleLiveEvent<String>()
        private set
    val cancelRequestIdsLive: LiveData<String> get() = cancelRequestIds
    var selectedEmoticon = MutableLiveData<Emoticon?>()
    var toastMessageOnView = MutableLiveData<CharSequence?>()
    var replyVisibility = MutableLiveData<Int>(View.GONE)
        private set
    val replyVisibilityLive: LiveData<Int> get() = replyVisibility
    var inputTextSetter = MutableLiveData<String>("")
        private set
    val inputTextSetterLive: LiveData<String> get() = inputTextSetter
    var replySenderName = MutableLiveData<String>("")
        private set
    val replySenderNameLive: LiveData<String> get() = replySenderName
    var replyDescription = MutableLiveData<String>()
        private set
    val replyDescriptionLive: LiveData<String> get() = replyDescription
    var imageUrl = MutableLiveData<String>("")
        private set
    val imageUrlLive: LiveData<String> get() = imageUrl
    var emoticonJson = MutableLiveData<String>("")
        private set
    val emoticonJsonLive: LiveData<String> get() = emoticonJson
    var replyImageVisible = MutableLiveData<Boolean>(false)
        private set
    val replyImageVisibleLive: LiveData<Boolean> get() = replyImageVisible
    val replyLoading = MutableLiveData<Boolean>()
    val replyLoadingLive: LiveData<Boolean> get() = replyLoading
    var pendingAttachments = MutableLiveData<List<AttachmentItem>>()
    var alertDialogSetter = SingleLiveEvent<AlertDialogInfo>()
        private set
    var toastMsgSetter = SingleLiveEvent<String>()
        private set
    private var isActivated: Boolean = true
    var isLocked = MutableLiveData<Boolean>(false)
        private set
    val isLockedLive: LiveData<Boolean> get() = isLocked
    var hintText = MutableLiveData<String>()
        private set
    var inputEnabled = MutableLiveData<Boolean>(true)
        private set
    var sendButtonEnabled = MutableLiveData<Boolean>(true)
        private set
    var writableConvo = MutableLiveData<Boolean>(true)
        private set
    var conversationStatus = MutableLiveData(ConversationStatus.ACTIVATED)
    private var pendingDisposable: Disposable? = null


    private var convoId: Long = 0
    private var conversation: Conversation? = null
    
    private var latestInputText: CharSequence? = null
    private var cachedLocked = false

    private var replyPreview: MessagePreview? = null
    private var replyMsgId: Long? = null
    private var replyUserId: Long? = null
    // uri로 사용되빈 filePath
    var selectedFileUris = arrayListOf<String>()
    private val pendingUploadCount = AtomicInteger(0)
    var pendingText = ""

    fun updateInputState(state: InputState) {
        inputState.postValue(
            if (! isActivated) {
                InputState.Disabled
            } else {
                state
            }
        )
    }

    override fun onUploadCancelled(convoId: Long, requestId: String) {
        cancelRequestIds.postValue(requestId)
    }

    override fun cancelUpload(convoId: Long, requestId: String) {
        // Cancellation is sent to UploadService as an intent carrying the conversation and request
        // ids.
        Intent(getContext(), UploadService::class.java).apply {
            putExtra("convo_id", convoId)
            putExtra("request_id", requestId)
            action = "UploadService.ACTION_CANCEL"
            getContext().startService(this)
        }
    }

    fun createOrGetConvoId(): Single<Long> {
        // A temp conversation is created on the server first. bindConversation then switches this
        // view model to the new id, which later uploads read through convoId.
        return Single.just(getConversation())
            .flatMap { convo ->
                if (convo.isTemp()) {
                    createUseCase.createGroupConvo(convo.id)
                        .showLoading()
                        .map {
                            bindConversation(it)
                            it.id
                        }
                } else {
                    Single.just(convo.id)
                }
            }
    }

    private fun getCurrentUserId() = prefProvider.account.get().user.id

    /**
     * When nothing is bound yet, an activated DM is assumed with the current convoId, which
     * defaults to 0.
     */
    private fun getConversation(): Conversation = conversation ?: Conversation(
        id = convoId,
        name = null,
        convoType = ConversationType.DM,
        pushAlert = true,
        avatarUrl = null,
        status = ConversationStatus.ACTIVATED
    )

    fun getInputState(): InputState = when {
        !isActivated -> InputState.Disabled
        (latestInputText ?: "").trim().isEmpty() && selectedEmoticon.value == null -> InputState.Empty
        else -> InputState.Ready
    }

    fun sendText(inputText: CharSequence) {
        var messageSend = false
        val maxMessageLength: Int = prefProvider.localAppProperty.get().maxMessageLength

        // 최대 메시지 길이 확인
        if (inputText.length > maxMessageLength) {
            _eventFlow.tryEmit(UiEvent.MessageLengthExceeded(maxMessageLength))
        } else if (inputText.length > MSG_LENGTH_LIMIT_WITH_MENTION) {
            // 멘션을 포함한 1000자 초과
            val spannableText = SpannedString.valueOf(inputText)
            val mentions = spannableText.getSpans(0, inputText.length, MentionSpan::class.java)
            if (mentions.isNotEmpty()) {
                _eventFlow.tryEmit(UiEvent.LongTextContainsMention)
            } else {
                messageSend = true
            }
        } else {
            messageSend = true
        }

        if (!messageSend) return
        // Selected file URIs take priority. When any are selected, only the files are sent and the
        // typed text is not. toList() hands over a snapshot, so later changes to selectedFileUris
        // don't affect this send.
        if (selectedFileUris.isNotEmpty()) {
            sendFileUris(selectedFileUris.toList())
        } else if (inputText.length > MSG_LENGTH_LIMIT_WITH_MENTION) {
            // These values are read before subscribing because doOnSubscribe clears the emoticon
            // and reply state. Reading them later inside the chain would see null.
            val inputTextString = inputText.toString()
            val emoticonId = selectedEmoticon.value?.emoticonId
            val context = getContext()
            Single
                .fromCallable {
                    // The file name is fixed, so each long message overwrites the file written for
                    // the previous one.
                    with(File(context.filesDir, "long_text.txt")) {
                        FileWriter(this).use { it.write(inputTextString) }
                        this
                    }
                }
                .map { file ->
                    UploadFile(
                        name = file.name,
                        size = file.length(),
                        fileInfo = UploadFile.Info(
                            uri = Uri.fromFile(file).toString(),
                            mimeType = "text/plain",
                            asFile = true,
                        ),
                        path = file.absolutePath,
                        emoticon = emoticonId
                    ).also {
                        it.file = file
                        it.longText = inputTextString
                    }
                }
                .subscribeOn(Schedulers.io())
                .doOnNeroError()
                .doOnSubscribe {
                    // Input, emoticon and reply UI are cleared as soon as sending starts, not when
                    // it finishes.
                    toggleLock()
                    inputTextSetter.postValue("")
                    selectedEmoticon.postValue(null)
                    resetReplyState()
                }
                .flatMap { file -> createOrGetConvoId().map { it to file } }
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { (createdConvoId, file) -> uploadProvider.upload(createdConvoId, file) }
                ).addTo(compositeDisposable)
        } else {
            val emoticonId = selectedEmoticon.value?.emoticonId
            // The reply fields are captured now because resetReplyState() in doOnSubscribe sets
            // them to null before flatMap runs.
            val replyState = Triple(replyMsgId, replyUserId, replyPreview)
            createOrGetConvoId()
                .flatMap {
                    val markdownText = MentionUtil.convertToMarkdown(inputText)
                    sendTextUseCase.send(
                        convoId = it,
                        text = markdownText,
                        blindText = null,
                        sourceMsgId = replyState.first,
                        sourceUserId = replyState.second,
                        messagePreview = replyState.third,
                        emoticon = emoticonId
                    )
                }
                .doOnNeroError()
                .doOnSubscribe {
                    toggleLock()
                    inputTextSetter.postValue("")
                    selectedEmoticon.postValue(null)
                    resetReplyState()
                }
                .flatMapCompletable {
                    // The send result is committed only after sendTextUseCase succeeds. An error
                    // from either step ends at Timber.
                    commitUseCase.commit(accountId, it, true, existTopActivity = true)
                }
                .subscribeBy(onError = Timber::e, onComplete = { _sendCompleted.tryEmit(Unit) })
        }
    }

    fun resetReplyState() {
        _reply.value = null
        replyPreview = null
        replyMsgId = null
        replyVisibility.postValue(View.GONE)
        replySenderName.postValue("")
        inputTextSetter.postValue("")
        updateInputHint()
        inputEnabled.postValue(true)
        sendButtonEnabled.postValue(true)
    }

    /**
     * Must run on the main thread because isLocked and conversationStatus are set with setValue.
     * The other fields use postValue.
     */
    @MainThread
    fun bindConversation(conversation: Conversation) {
        if (conversation.isTemp()) {
            writableConvo.postValue(false)
            sendButtonEnabled.postValue(false)
        } else {
            writableConvo.postValue(true)
            sendButtonEnabled.postValue(true)
        }
        // The hint is refreshed only when the bound conversation differs by equality, so rebinding
        // an equal instance skips it.
        if (this.conversation != conversation) {
            this.conversation = conversation
            convoId = conversation.id
            updateInputHint()
        }
        // When the conversation stops being active, input is disabled. updateInputState() then
        // keeps reporting Disabled for every later state until it becomes active again.
        if (isActivated != conversation.isActivated) {
            isActivated = conversation.isActivated
            inputEnabled.postValue(isActivated)
            if (!isActivated) {
                updateInputState(InputState.Disabled)
            }
        }
        if (cachedLocked != conversation.isLock) {
            cachedLocked = conversation.isLock
            isLocked.value = conversation.isLock
        }
        val statusConvoId = conversation.id
        // Status changes are deduplicated and delivered on the main thread because
        // conversationStatus is set with setValue.
        convoStatusUseCase.repository.bindStatus(statusConvoId)
            .distinctUntilChanged()
            .map { ConversationStatus.convert(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.e(it) }, onNext = { conversationStatus.value = it })
            .addTo(compositeDisposable)
    }

    @MainThread
    fun loadDraftMessage(convoId: Long) {
        this.convoId = convoId
        draftMessageUseCase.convoRepository
            .getConvoSetting(convoId)
            .filter { it.draftMessage != null }
            .map { it.draftMessage!! }
            .filter { latestInputText == null }
            .map {
                it to MarkdownTextBuilder(getContext(), it.text ?: "", highlightMe = false)
                    .build(listOf(MarkdownType.MARKDOWN_MENTION))
            }
            .subscribeBy(onError = { Timber.e(it) }, onSuccess = {
                inputTextSetter.postValue(it.first.text)
                replyMsgId = it.first.replyMsgId
                replyUserId = it.first.replyUserId
                replyPreview = it.first.replyPreview
                showReplyPreview(it.second.toString())
            })
            .addTo(compositeDisposable)
    }

    private fun showReplyPreview(inputText: String) {
        // Without a preview nothing changes. Draft text is then set only by the caller.
        val replyPreview = replyPreview ?: return

        replyVisibility.postValue(View.VISIBLE)
        replySenderName.postValue(getSenderName(replyPreview, getContext()))
        inputTextSetter.postValue(inputText)
        replyImageVisible.postValue(false)
        imageUrl.postValue("")
        emoticonJson.postValue("")
        // Typing and sending stay disabled while a reply preview is shown. resetReplyState() turns
        // both back on.
        inputEnabled.postValue(false)
        sendButtonEnabled.postValue(false)
        updateInputHint()

        // The loading flag is raised only after 200 ms.
        Observable
            .timer(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                replyLoading.postValue(true)
            }).addTo(compositeDisposable)

        val meta = replyPreview.meta ?: return
        // Branches are chosen by the meta type's ordinal. The casts assume ordinal 2 is always an
        // ImageBlock and ordinal 4 an EmoticonBlock; any other type shows text only.
        when (meta.type.ordinal) {
            2 -> {
                val imageBlock = meta as ImageBlock
                imageUrl.postValue(getThumbnailUrl(imageBlock.fileUrl, 200))
                replyImageVisible.postValue(true)
            }
            4 -> {
                val emoticonBlock = meta as EmoticonBlock
                emoticonJson.postValue(emoticonBlock.toKakaoTalkJson())
                replyImageVisible.postValue(true)
            }
            else -> {
            }
        }
    }

    fun sendFileUris(fileUris: List<String>) {
        val context = getContext()
        // concatMap converts the URIs one at a time and keeps their order. The results are then
        // collected into a single list of non-file infos.
        val uploadInfos = Flowable.fromIterable(fileUris)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .concatMap(EditedBitmapJpegConverter(context))
            .toList()
            .flatMapObservable {
                Observable.fromCallable { it.map { uri -> UploadFile.Info(uri, asFile = false) } }
            }
        // The top activity is captured once, so the loading dialog is shown and dismissed on the
        // same activity.
        val topActivity = findTopActivity()
        uploadInfos
            .doOnSubscribe { showLoading(topActivity) }
            .doFinally { dismissLoading(topActivity) }
            .doOnError(::handleCommonErrorToast)
            .subscribeBy(onError = Timber::e, onNext = { uris ->
                sendFiles(uris)
            })
            .addTo(compositeDisposable)
    }

    fun sendFiles(sendFile: List<UploadFile.Info>) {
        Observable.fromIterable(sendFile)
            .concatMapEagerDelayError({ UploadFileUtil.createUploadFile(getContext(), it).toObservable() }, true)
            .toList()
            .flatMap { uploadFiles ->
                val maxUploadFileSize = prefProvider.localAppProperty.get().mobileMaxUploadSize
                // The loop walks a copy because removing from uploadFiles while iterating it
                // directly would throw ConcurrentModificationException. Each oversized file posts
                // its own toast.
                uploadFiles.toList().forEach {
                    if (it.size > maxUploadFileSize) {
                        toastMsgSetter.postValue(
                            getString(
                                R.string.toast_msg_max_upload_size,
                                FileUtil.displayBytesSize(maxUploadFileSize, hasDecimalPoint = false)
                            )
                        )
                        uploadFiles.remove(it)
                    }
                }
                Single.just(uploadFiles)
            }
            .flatMap { uploadFiles ->
                if (checkBigUsageData(uploadFiles)) {
                    // With no top activity, large data is uploaded without asking. When the user
                    // declines, the empty list is dropped by the next filter.
                    activityTracker.topActivity
                        ?.showBigDataUsageAlert()
                        ?.flatMap { confirm ->
                            if (confirm) {
                                Single.just(uploadFiles)
                            } else {
                                Single.just(mutableListOf<UploadFile>())
                            }
                        } ?: Single.just(uploadFiles)
                } else {
                    Single.just(uploadFiles)
                }
            }
            .filter { it.isNotEmpty() }
            .flatMapSingle { uploadFiles -> createOrGetConvoId().map { uploadFiles } }
            .flatMap {
                // contains/remove drops only the first DUMMY_FILE occurrence.
                if (it.contains(UploadFileUtil.DUMMY_FILE)) {
                    it.remove(UploadFileUtil.DUMMY_FILE)
                }
                Single.just(it)
            }
            .doOnSubscribe { toggleLock() }
            .filter { it.isNotEmpty() }
            .doOnError(::handleNeroError)
            .subscribeBy(onError = Timber::e, onSuccess = { files ->
                files.forEach { file ->
                    uploadProvider.upload(convoId, file)
                }
            })
            .addTo(compositeDisposable)
    }

    fun toggleLock() {
        // Only locked conversations are affected. For these, sending clears the reply state and
        // flips the lock flag.
        if (!cachedLocked) {
            return
        }
        resetReplyState()
        isLocked.postValue(!(isLockedLive.value ?: false))
    }

    fun updateInputHint() {
        val text = latestInputText
        // The hint is recalculated only while the input is empty. It also needs at least one
        // display user, or nothing is posted.
        if (text.isNullOrEmpty()) {
            // 첫번째 유저가 있는 경우에만 계속 진행된다.
            val userId = getConversation().displayUserIds.firstOrNull() ?: return
            userRepository
                .getUser(userId)
                .subscribeBy(onError = Timber::e, onSuccess = { user ->
                    val hintText = when {
                        // Precedence: reply mode first, then a DM with someone other than the
                        // current user, then XDM/XGROUP, then the default hint.
                        replyVisibility.value == View.VISIBLE -> {
                            resString(R.string.reply_hint)
                        }
                        getConversation().convoType == ConversationType.DM && user.id != getCurrentUserId() -> {
                            // The vacation hint appears only if the conversation is active and an
                            // end time exists. The null check here guarantees the !! below.
                            if (isOnVacation(user) && user.vacationEndTime != null && isActivated) {
                                val vacationSpec = DateFormatSpec.InputBoxUserVacation(user.vacationEndTime!!)
                                getContext().getString(
                                    R.string.input_box_hint_vacation,
                                    vacationSpec.format(toEpochMillis(vacationSpec.time), 65557)
                                )
                            } else if (getConversation().convoType == ConversationType.XDM ||
                                getConversation().convoType == ConversationType.XGROUP
                            ) {
                                resString(R.string.xgroup_input_box_hint)
                            } else {
                                resString(R.string.input_box_hint)
                            }
                        }
                        getConversation().convoType == ConversationType.XDM || getConversation().convoType == ConversationType.XGROUP -> {
                            resString(R.string.xgroup_input_box_hint)
                        }
                        else -> {
                            resString(R.string.input_box_hint)
                        }
                    }
                    this.hintText.postValue(hintText)
                })
                .addTo(compositeDisposable)
        }
    }

    private companion object {
        /**
         * Above this length, text containing mentions needs confirmation, and any text sent
         * without pending files goes as a text file.
         */
        const val MSG_LENGTH_LIMIT_WITH_MENTION = 1000
    }
}
