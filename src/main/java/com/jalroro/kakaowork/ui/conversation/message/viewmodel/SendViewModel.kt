/*
 * Holds the state behind a conversation screen's message input and sends what it holds: text, an
 * emoticon, a reply, picked files, or a long text uploaded as a file. The screen's conversation
 * comes from the saved "convo_id" and feeds the input-lock flag. bindConversation caches the bound
 * conversation, its id, its activation and its lock state, and the send, draft, hint and mention
 * paths read these through getConversation. A send checks length limits, clears the input and
 * reply state, gets a real conversation id through createOrGetConvoId, and then either starts an
 * upload on the FileUploadProvider or runs SendMessageUseCase. Typed text flows through changeText
 * into a StateFlow that mention suggestions are derived from, and results reach the view through
 * StateFlows, LiveData fields and the one-shot eventFlow.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import android.content.Context
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadInfo
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.withInfo
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.message.HasDeniedExtensionUseCase
import com.jalroro.kakaowork.domain.usecase.message.MentionUseCase
import com.jalroro.kakaowork.domain.usecase.message.SendMessageUseCase
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetWorkStatusUseCase
import com.jalroro.kakaowork.internal.UploadFileUtil
import com.jalroro.kakaowork.internal.dismissLoading
import com.jalroro.kakaowork.internal.findTopActivity
import com.jalroro.kakaowork.internal.markdown.MarkdownTextBuilder
import com.jalroro.kakaowork.internal.markdown.MentionUtil
import com.jalroro.kakaowork.internal.showLoading
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.service.FileUploadProvider
import com.jalroro.kakaowork.ui.BaseViewModel
import com.jalroro.kakaowork.ui.conversation.message.input.InputState
import com.jalroro.kakaowork.widget.span.MentionSpan
import com.kakao.emoticon.model.EmoticonViewParam
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import com.jalroro.kakaowork.data.source.remote.model.mention.MentionSuggestItem
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

class SendViewModel(
    applicationContext: Context,
    private val savedStateHandle: SavedStateHandle,
    private val preferenceProvider: PreferenceProvider,
    private val sendMessageRepository: SendMessageRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    val spaceRepository: SpaceRepository,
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
) : BaseViewModel(applicationContext) {

    /** The input's bottom area: closed, the soft keyboard, or one of the panels below the input. */
    enum class KeyboardMode {
        Closed, Normal, Emoticon, Plus, Media;

        /**
         * Every mode except Closed counts as open, so Normal, Emoticon, Plus and Media all report
         * true.
         */
        val isOpen: Boolean get() = this != Closed
    }

    /** The message being replied to, shown above the input until the reply is sent or closed. */
    data class ReplyModel(val message: BaseMessage)

    /** One-time requests for a dialog or toast on the conversation screen. */
    sealed interface UiEvent {
        /**
         * Carries the space's maximum message length, not the typed length; sendText emits it with
         * maxMessageLength.
         */
        data class MessageLengthExceeded(val length: Int) : UiEvent
        /**
         * Emitted when a text longer than MSG_LENGTH_LIMIT_WITH_MENTION holds a MentionSpan, since
         * such text would otherwise go out as a long-text file.
         */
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

    /**
     * Null when no reply is pending; startReply sets it and resetReplyState sets it back to null.
     */
    private val _reply = MutableStateFlow<ReplyModel?>(null)
    val reply: StateFlow<ReplyModel?> = _reply.asStateFlow()

    /**
     * Sets the reply flow and the two id fields but not replyPreview, which only loadDraftMessage
     * fills.
     */
    fun startReply(message: BaseMessage) {
        _reply.value = ReplyModel(message)
        // the send reads the replied message from these
        replyMsgId = message.id
        replyUserId = message.userId
    }

    /**
     * The one buffer slot lets tryEmit hand an event to a slow collector without suspending; if
     * the slot is taken, tryEmit returns false and the event is lost, and with no collector the
     * event is not kept.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<UiEvent> = _eventFlow.asSharedFlow()

    /** The input box's text as typed, mention spans included. */
    val _text = MutableStateFlow<CharSequence>("")
    /**
     * changeText and applyMention write the backing flow, and mentionSuggest and saveDraftMessage
     * read this one.
     */
    val text: StateFlow<CharSequence> = _text.asStateFlow()

    /**
     * Runs the whole checked send path of sendText.
     */
    fun send(message: CharSequence) = sendText(message)

    /** The note sent into a conversation once it has been switched to a secret one. */
    fun securityDescMessage(): CharSequence = getString(R.string.secret_conversation_warning_desc_01)

    /**
     * Emitted only after a text send through sendMessageUseCase; the long-text and file paths do
     * not emit it.
     */
    private val _sendCompleted = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val sendCompleted: SharedFlow<Unit> = _sendCompleted.asSharedFlow()
    
    /**
     * Resolved once at construction; requireNotNull throws IllegalArgumentException when there is
     * no foreground account, so the ViewModel cannot be built without one.
     */
    val accountId: AccountId = requireNotNull(accountRepository.getForegroundAccountId())

    /** The screen's conversation, from the "convo_id" it was opened with. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val conversation: StateFlow<Conversation?> = savedStateHandle.getLiveData<Long?>("convo_id").asFlow()
        .filterNotNull()
        .flatMapLatest { conversationRepository.bindConversation(accountId, it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** True while the conversation's input is locked. */
    val inputLock: StateFlow<Boolean> = conversation.map { it?.isLock == true }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Starts as Empty and is written only through updateInputState's postValue, so new values
     * reach observers on a later main-thread pass.
     */
    private val inputState =
        MutableLiveData<InputState>(InputState.Empty)
    val inputStateLive: LiveData<InputState> get() = inputState
    /**
     * Holds the request id of the last cancelled upload; onUploadCancelled is the only writer.
     */
    var cancelRequestIds = MutableLiveData<String>()
        private set
    val cancelRequestIdsLive: LiveData<String> get() = cancelRequestIds
    /**
     * Null means no emoticon is picked; getInputState reads it, and sendText clears it once a text
     * send starts.
     */
    var selectedEmoticon = MutableLiveData<EmoticonViewParam?>()

    /** The emoticon picked to go with the next message; null when none is. */
    var currentEmoticon: EmoticonViewParam?
        get() = selectedEmoticon.value
        /**
         * The JvmName keeps this setter apart from setCurrentEmoticon below, which has the same
         * JVM signature and would otherwise clash with it.
         */
        @JvmName("assignCurrentEmoticon") set(value) {
            selectedEmoticon.value = value
        }

    fun setCurrentEmoticon(emoticon: EmoticonViewParam?) {
        currentEmoticon = emoticon
    }

    /** Uris of the media picked in the media keyboard, sent by the next send. */
    val pickedMediaList = MutableStateFlow<List<String>>(emptyList())

    fun replacePickedMediaList(pickedMedia: List<String>) {
        pickedMediaList.value = pickedMedia
    }
    var toastMessageOnView = MutableLiveData<CharSequence?>()
    /**
     * showReplyPreview posts VISIBLE and resetReplyState posts GONE; updateInputHint reads the
     * current value to choose the reply hint.
     */
    var replyVisibility = MutableLiveData<Int>(View.GONE)
        private set
    val replyVisibilityLive: LiveData<Int> get() = replyVisibility
    /**
     * Posting a string here asks the view to set the input box to it; sendText and resetReplyState
     * post an empty string to clear the box.
     */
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
    /**
     * Posted true 200 ms after showReplyPreview shows a draft's reply.
     */
    val replyLoading = MutableLiveData<Boolean>()
    val replyLoadingLive: LiveData<Boolean> get() = replyLoading
    /**
     * sendFiles posts one max-upload-size message here for each oversized file.
     */
    var toastMsgSetter = MutableLiveData<String>()
        private set
    /**
     * Mirrors the bound conversation's activation; while false, updateInputState and getInputState
     * report Disabled whatever the input holds.
     */
    private var isActivated: Boolean = true
    /**
     * bindConversation sets it from the conversation's isLock, and toggleLock flips it.
     */
    var isLocked = MutableLiveData<Boolean>(false)
        private set
    val isLockedLive: LiveData<Boolean> get() = isLocked
    var hintText = MutableLiveData<String>()
        private set
    var inputEnabled = MutableLiveData<Boolean>(true)
        private set
    /**
     * False for a temporary conversation and while a draft's reply preview is shown.
     */
    var sendButtonEnabled = MutableLiveData<Boolean>(true)
        private set
    /**
     * False while the bound conversation is temporary.
     */
    var writableConvo = MutableLiveData<Boolean>(true)
        private set
    var conversationStatus = MutableLiveData(ConversationStatus.ACTIVATED)

    /**
     * 0 until bindConversation or loadDraftMessage sets it; getConversation builds its stub from
     * it when nothing else is available.
     */
    private var convoId: Long = 0
    /**
     * Set only by bindConversation, and getConversation prefers it over the conversation flow.
     */
    private var boundConversation: Conversation? = null

    /**
     * Null until changeText first runs. While it is null, loadDraftMessage may restore a draft,
     * and a non-empty value stops updateInputHint from posting a hint.
     */
    private var latestInputText: CharSequence? = null
    /**
     * The last isLock seen by bindConversation; toggleLock does nothing while it is false.
     */
    private var cachedLocked = false

    /**
     * Filled only from a loaded draft; when non-null, showReplyPreview shows the reply bar from
     * it.
     */
    private var replyPreview: MessagePreviewDto? = null
    private var replyMsgId: Long? = null
    private var replyUserId: Long? = null
    // uri로 사용되빈 filePath
    var selectedFileUris = arrayListOf<String>()
    private val pendingUploadCount = AtomicInteger(0)
    var pendingText = ""

    /**
     * Uses postValue, so it can be called from any thread. While the conversation is inactive,
     * Disabled replaces the requested state.
     */
    fun updateInputState(state: InputState) {
        inputState.postValue(
            if (! isActivated) {
                InputState.Disabled
            } else {
                state
            }
        )
    }

    /**
     * Only publishes requestId to cancelRequestIdsLive; cancelUpload is what stops the work.
     */
    fun onUploadCancelled(convoId: Long, requestId: String) {
        cancelRequestIds.postValue(requestId)
    }

    fun cancelUpload(convoId: Long, requestId: String) {
        // The upload work is named by its request id.
        uploadProvider.cancelUpload(requestId)
    }

    /**
     * For a temporary conversation, calls createGroupConvoOnSend behind a loading indicator on the
     * top activity, binds the result and returns its id; otherwise returns the current id
     * unchanged. The finally block dismisses the indicator even when creation throws, and the
     * exception still reaches the caller.
     */
    suspend fun createOrGetConvoId(): Long {
        val convo = getConversation()
        return if (convo.isTemp) {
            val topActivity = findTopActivity()
            showLoading(topActivity)
            try {
                // bindConversation runs before the id is returned, so later getConversation calls
                // see the created conversation instead of the temporary one.
                conversationRepository.createGroupConvoOnSend(accountId, convo.id).also { bindConversation(it) }.id
            } finally {
                dismissLoading(topActivity)
            }
        } else {
            convo.id
        }
    }

    /**
     * The account id's value serves as the current user's id; updateInputHint compares user ids
     * against it.
     */
    private fun getCurrentUserId() = accountId.value

    /**
     * When nothing is bound yet, the screen's conversation is used, or else a stand-in for the
     * current convoId, which defaults to 0.
     */
    private fun getConversation(): Conversation = boundConversation ?: conversation.value ?: Conversation.stubTempConversation(convoId)

    /**
     * Empty needs both a blank trimmed text and no emoticon. For example, "  " with an emoticon
     * picked gives Ready, and a null latestInputText counts as empty.
     */
    fun getInputState(): InputState = when {
        !isActivated -> InputState.Disabled
        (latestInputText ?: "").trim().isEmpty() && selectedEmoticon.value == null -> InputState.Empty
        else -> InputState.Ready
    }

    /**
     * Checks the length in a coroutine, then sends the picked files if there are any, otherwise
     * the text: up to 1000 characters through sendMessageUseCase, longer text as an uploaded
     * long-text file. With a space maximum of 5000, a 3000-character text without mentions goes
     * out as a file, the same text with a MentionSpan is refused with LongTextContainsMention, and
     * 6000 characters give MessageLengthExceeded(5000).
     */
    fun sendText(inputText: CharSequence) {
        var messageSend = false
        viewModelScope.launch {
            val maxMessageLength: Int = spaceRepository.getCurrentSpaceAppProperty(accountId).maximumMessageLength

            // 최대 메시지 길이 확인
            if (inputText.length > maxMessageLength) {
                _eventFlow.tryEmit(UiEvent.MessageLengthExceeded(maxMessageLength))
            } else if (inputText.length > MSG_LENGTH_LIMIT_WITH_MENTION) {
                // 멘션을 포함한 1000자 초과
                val spannableText = SpannedString.valueOf(inputText)
                // Only MentionSpan objects count, so an "@name" typed without a span does not
                // block a long text.
                val mentions = spannableText.getSpans(0, inputText.length, MentionSpan::class.java)
                if (mentions.isNotEmpty()) {
                    _eventFlow.tryEmit(UiEvent.LongTextContainsMention)
                } else {
                    messageSend = true
                }
            } else {
                messageSend = true
            }

            if (!messageSend) return@launch
            // Picked files replace the whole send: on this path the typed text, emoticon and reply
            // are neither sent nor cleared.
            if (selectedFileUris.isNotEmpty()) {
                sendFileUris(selectedFileUris.toList())
                return@launch
            }
            // These values are read before the state is cleared: input, emoticon and reply UI are
            // cleared as soon as sending starts, not when it finishes.
            val inputTextString = inputText.toString()
            val emoticonId = selectedEmoticon.value?.toJson()
            val replyState = Triple(replyMsgId, replyUserId, replyPreview)
            // toggleLock acts only when the conversation is locked, and then it also resets the
            // reply state.
            toggleLock()
            inputTextSetter.postValue("")
            selectedEmoticon.postValue(null)
            resetReplyState()
            // Failures are logged to Timber; the input, emoticon and reply were cleared before
            // this block, so they stay cleared.
            runCatching {
                if (inputText.length > MSG_LENGTH_LIMIT_WITH_MENTION) {
                    // The long text goes out as a file built by UploadFileUtil, carrying the reply
                    // message id and the emoticon but not the reply user id.
                    val request = UploadFileUtil.createLongTextFile(
                        getContext(), spaceRepository.getCurrentSpaceAppProperty(accountId), inputTextString, replyState.first, emoticonId
                    )
                    val createdConvoId = createOrGetConvoId()
                    uploadProvider.startUpload(accountId, createdConvoId, getConversation().type, request, false)
                } else {
                    val markdownText = MentionUtil.convertToMarkdown(inputText)
                    // The returned id is not needed here; the call binds a newly created
                    // conversation, which getConversation() then hands to sendMessageUseCase.
                    createOrGetConvoId()
                    // The same markdown string fills both markdown arguments, and bindConversation
                    // is passed as a callback that takes a Conversation.
                    sendMessageUseCase(
                        accountId, SpannedString.valueOf(inputText), emoticonId, replyState.first, replyState.second,
                        getConversation(), { bindConversation(it) }, {}, markdownText, markdownText, null
                    )
                    _sendCompleted.tryEmit(Unit)
                }
            }.onFailure(Timber::e)
        }
    }

    /** The users to mention for the word after the input's last "@"; empty while none is typed. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val mentionSuggest: StateFlow<List<MentionSuggestItem>> = text
        .map { MENTION_KEYWORD.find(it)?.value }
        .distinctUntilChanged()
        .mapLatest { keyword ->
            if (keyword == null) return@mapLatest emptyList()
            // A failed lookup is logged and gives an empty list, so it looks the same as no match;
            // mapLatest cancels a lookup still running when a newer keyword arrives.
            runCatching {
                // Each suggestion becomes a User item, marked external when spaceRepository
                // reports the user's space as external.
                mentionUseCase.getSuggests(accountId, getConversation(), keyword, false).map {
                    MentionSuggestItem.User(
                        it.user, spaceRepository.isExternalSpace(it.user.spaceId), null, it.space, null,
                        it.profileWorkStatusType, it.enableSchedule,
                    )
                }
            }.onFailure(Timber::e).getOrDefault(emptyList())
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** True while users to mention are suggested for the input. */
    val hasMention: StateFlow<Boolean> = mentionSuggest.map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Replaces the "@" word being typed by the mention of [name] ([id]), a mention span as the input box keeps it. */
    fun applyMention(name: String, id: Long) {
        // Returns without a change when the text no longer ends in an "@" word.
        val keyword = MENTION_KEYWORD.find(text.value) ?: return
        // The trailing space ends the mention, so MENTION_KEYWORD stops matching and the
        // suggestions clear.
        val builder = SpannableStringBuilder("@$name ")
        // The length passed, name.length + 1, is that of "@name" without the trailing space.
        MentionSpan.setSpan(builder, getContext(), "@$name", id, name.length + 1, null, false)
        // keyword.range is inclusive, so last + 1 is the exclusive end that replace needs; for "hi
        // @ki" the range 3..5 is replaced by "@kim ".
        _text.value = SpannableStringBuilder(text.value).replace(keyword.range.first, keyword.range.last + 1, builder)
    }

    /** The input box's new text: its mention spans kept where their text stays, as MentionableEditText keeps them. */
    fun changeText(new: String) {
        // Recorded before the flow is updated; once set, it also stops loadDraftMessage from
        // restoring a draft over the typing.
        latestInputText = new
        val old = text.value
        // start is the first index where the old and new text differ.
        val start = old.commonPrefixWith(new).length
        // The suffix is measured only on what follows start, so the prefix and suffix never
        // overlap.
        val end = old.substring(start).commonSuffixWith(new.substring(start)).length
        // Only the changed middle is replaced, so spans outside it keep their positions. Going
        // from "hi @kim" to "hi @km" gives start 5 and end 1, so only the "i" at 5..6 is removed.
        // The span's text, now "@km", is then compared with its displayName, and the span is
        // removed when they differ.
        _text.value = SpannableStringBuilder(old).replace(start, old.length - end, new, start, new.length - end).apply {
            getSpans(0, length, MentionSpan::class.java)
                .filter { !TextUtils.equals(subSequence(getSpanStart(it), getSpanEnd(it)), it.displayName) }
                .forEach { MentionSpan.removeSpan(this, it) }
        }
    }

    /**
     * Resends the failed message of [localId]: a file message through its upload again, a text
     * message through the send.
     */
    fun retrySend(localId: String) {
        // The conversation is read before the coroutine starts, so the retry uses the one bound at
        // call time.
        val conversation = getConversation()
        viewModelScope.launch {
            runCatching {
                // The callback gets the failed SendMessage and runs its resend in its own
                // viewModelScope coroutine, whose failures are logged apart from those of
                // resendMessage.
                sendMessageRepository.resendMessage(
                    AccountConversationId(accountId, conversation.id), localId, conversation.type,
                    { failed: SendMessage ->
                        viewModelScope.launch {
                            runCatching {
                                val request = failed.request
                                // A stored upload request marks a file or long-text message, which
                                // is uploaded again to failed.convoId; otherwise the text is sent
                                // again with its emoticon and reply ids.
                                if (request != null) {
                                    uploadProvider.startUpload(accountId, failed.convoId, conversation.type, request, false)
                                } else {
                                    sendMessageUseCase(
                                        accountId, SpannedString(failed.text.orEmpty()), failed.emoticon, failed.sourceMsgId,
                                        failed.sourceUserId, conversation, { bindConversation(it) }, {}, failed.text, failed.text, null
                                    )
                                }
                            }.onFailure(Timber::e)
                        }
                    },
                )
            }.onFailure(Timber::e)
        }
    }

    /** Keeps the unsent input and the reply as the conversation's draft; an empty input clears it. */
    fun saveDraftMessage() {
        val conversation = getConversation()
        // Blank text gives a null draft, which is what the repository receives to clear it.
        // toString drops the mention spans, so the draft holds plain text, and each save gets a
        // fresh random requestId.
        val draft = text.value.toString().takeIf { it.isNotBlank() }?.let {
            SendMessage(
                convoId = conversation.id, requestId = UUID.randomUUID().toString(), text = it,
                type = MessageType.NORMAL.raw, userId = accountId.value, sourceMsgId = replyMsgId,
                sourceUserId = replyUserId, createdAt = System.currentTimeMillis(), preview = replyPreview,
            )
        }
        viewModelScope.launch {
            runCatching { conversationRepository.saveDraftMessage(conversation.id, draft) }.onFailure(Timber::e)
        }
    }

    /**
     * Clears the reply model and its ids, hides the reply bar and re-enables input and the send
     * button, undoing what showReplyPreview disables; it also posts an empty string that clears
     * the input box.
     */
    fun resetReplyState() {
        _reply.value = null
        replyPreview = null
        replyMsgId = null
        replyUserId = null
        replyVisibility.postValue(View.GONE)
        replySenderName.postValue("")
        inputTextSetter.postValue("")
        updateInputHint()
        inputEnabled.postValue(true)
        sendButtonEnabled.postValue(true)
    }

    @MainThread
    fun bindConversation(conversation: Conversation) {
        // Writability and the send button follow isTemp on every call, even when the conversation
        // has not changed.
        if (conversation.isTemp) {
            writableConvo.postValue(false)
            sendButtonEnabled.postValue(false)
        } else {
            writableConvo.postValue(true)
            sendButtonEnabled.postValue(true)
        }
        // Only a conversation unequal to the bound one is stored and refreshes the hint, so
        // binding the same value again skips updateInputHint.
        if (this.boundConversation != conversation) {
            this.boundConversation = conversation
            convoId = conversation.id
            updateInputHint()
        }
        // Activation and lock are compared with cached copies, so their LiveData changes only on a
        // real transition.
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
        conversationStatus.value = conversation.status
    }

    /**
     * Restores a saved draft only while latestInputText is still null, that is before any typing;
     * a failed load is logged and ignored.
     */
    @MainThread
    fun loadDraftMessage(convoId: Long) {
        this.convoId = convoId
        viewModelScope.launch {
            runCatching { conversationRepository.loadDraftMessage(accountId, convoId) }
                .onFailure(Timber::e)
                .getOrNull()
                ?.takeIf { latestInputText == null }
                ?.let {
                    // When there is a reply preview, showReplyPreview posts this rendered text to
                    // inputTextSetter after the raw text, and as the later postValue it is the one
                    // that stays; without a preview the raw draft text stays.
                    val text = MarkdownTextBuilder(getContext(), it.text ?: "", highlightMe = false)
                        .build(listOf(MarkdownType.MARKDOWN_MENTION))
                    inputTextSetter.postValue(it.text)
                    replyMsgId = it.sourceMsgId
                    replyUserId = it.sourceUserId
                    replyPreview = it.preview
                    showReplyPreview(text.toString())
                }
        }
    }

    private fun showReplyPreview(inputText: String) {
        // Does nothing without a preview, and only loadDraftMessage sets one.
        val replyPreview = replyPreview ?: return

        replyVisibility.postValue(View.VISIBLE)
        replySenderName.postValue(replyPreview.userDisplayName)
        inputTextSetter.postValue(inputText)
        replyImageVisible.postValue(false)
        imageUrl.postValue("")
        emoticonJson.postValue("")
        // Input and send stay disabled while the preview shows, until resetReplyState turns them
        // back on.
        inputEnabled.postValue(false)
        sendButtonEnabled.postValue(false)
        updateInputHint()

        viewModelScope.launch {
            delay(200)
            replyLoading.postValue(true)
        }
    }

    fun sendFileUris(fileUris: List<String>) {
        sendFiles(fileUris.map { Uri.parse(it) })
    }

    /** Uploads the picked files; oversized ones are dropped with a toast each. */
    fun sendFiles(uris: List<Uri>) {
        // The context and the top activity are taken on the calling thread, before the coroutine
        // starts.
        val context = getContext()
        val topActivity = findTopActivity()
        viewModelScope.launch {
            showLoading(topActivity)
            val requests = try {
                val property = spaceRepository.getCurrentSpaceAppProperty(accountId)
                val infos = uris.map { UploadInfo(it.withInfo(context, property), asFile = false) }
                UploadFileUtil.createUploadFiles(
                    context, preferenceProvider, spaceRepository, hasDeniedExtensionUseCase, infos,
                    onDeniedExtension = { true },
                    onOversizedFile = { files ->
                        files.forEach { _ ->
                            toastMsgSetter.postValue(getString(R.string.toast_msg_max_upload_size, property.maxUploadSizeInBytes.toString()))
                        }
                        true
                    },
                    onErrorWhileVideoCreating = {},
                    onProcessing = {},
                )
            } catch (t: Throwable) {
                // Any failure while the files are prepared gives null, and the early return below
                // then drops the whole send.
                Timber.e(t)
                null
            } finally {
                dismissLoading(topActivity)
            }
            if (requests.isNullOrEmpty()) return@launch
            toggleLock()
            runCatching {
                val createdConvoId = createOrGetConvoId()
                // Every request goes to the same conversation id; if one upload throws, the
                // remaining ones are skipped and the failure is logged.
                requests.forEach { uploadProvider.startUpload(accountId, createdConvoId, getConversation().type, it, false) }
            }.onFailure(Timber::e)
        }
    }

    /**
     * Acts only while cachedLocked is true: it resets the reply state and posts the opposite of
     * the current isLocked value. cachedLocked is left unchanged, so bindConversation sets
     * isLocked again only when the conversation's own isLock changes.
     */
    fun toggleLock() {
        if (!cachedLocked) {
            return
        }
        resetReplyState()
        isLocked.postValue(!(isLockedLive.value ?: false))
    }

    /**
     * Posts a hint only while the typed text is empty and the conversation has a display user,
     * whose profile is loaded first; a failed load posts nothing. The reply hint comes before all
     * others, then the DM hint with its vacation variant, then the xgroup hint for XDM and XGROUP.
     */
    fun updateInputHint() {
        val text = latestInputText
        if (text.isNullOrEmpty()) {
            // 첫번째 유저가 있는 경우에만 계속 진행된다.
            val userId = getConversation().displayUserIds.firstOrNull() ?: return
            viewModelScope.launch {
                val user = runCatching { userRepository.getUser(accountId, userId) }.onFailure(Timber::e).getOrNull() ?: return@launch
                val convoType = getConversation().type
                val hintText = when {
                    replyVisibility.value == View.VISIBLE -> {
                        getString(R.string.reply_hint)
                    }
                    // In a DM, this hint applies only when the first display user is someone other
                    // than the current user.
                    convoType == ConversationType.DM && user.id != getCurrentUserId() -> {
                        // The vacation hint appears only if the conversation is active and an end
                        // time exists.
                        val vacationEndTime = user.vacationEndTime
                        if (user.isOnVacation() && vacationEndTime != null && isActivated) {
                            getString(
                                R.string.input_box_hint_vacation,
                                DateUtils.formatDateTime(getContext(), vacationEndTime * 1000L, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
                            )
                        } else {
                            getString(R.string.input_box_hint)
                        }
                    }
                    convoType == ConversationType.XDM || convoType == ConversationType.XGROUP -> {
                        getString(R.string.xgroup_input_box_hint)
                    }
                    else -> {
                        getString(R.string.input_box_hint)
                    }
                }
                this@SendViewModel.hintText.postValue(hintText)
            }
        }
    }

    private companion object {
        val MENTION_KEYWORD = Regex("@(\\S*)$")

        /**
         * Above this many characters a text is sent as an uploaded file, and such a text is
         * refused if it holds a mention.
         */
        const val MSG_LENGTH_LIMIT_WITH_MENTION = 1000

        /** The emoticon as the JSON a message carries, the form [EmoticonViewParam.get] reads. */
        fun EmoticonViewParam.toJson(): String =
            "{\"item_id\": \"$itemId\", \"item_sub_type\": ${itemSubType.ordinal}, \"item_ver\": $itemVersion, \"resource_id\": $resourceId}"
    }
}
