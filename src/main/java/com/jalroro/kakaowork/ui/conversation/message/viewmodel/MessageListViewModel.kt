/*
 * Backs the message list screen of one conversation, turning repository message lists into adapter
 * entries paired with an instruction for where to scroll. The conversation ID, starting message,
 * conversation type and search text come from saved state. The type is refreshed from
 * `bindConversation`, and the real conversation ID is awaited before any message observation
 * starts. The capture mode and conversation type pick which message list is observed. A jump
 * target set by `getSnapShot` is combined with each list to produce `messageEntriesWithIndicator`.
 * Selection mode and capture mode keep their own state, which the two helpers read through
 * lambdas.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import com.jalroro.kakaowork.domain.repository.TranslateRepository
import com.jalroro.kakaowork.domain.usecase.e3.CertifyUserKeyUseCase
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.domain.usecase.message.GetFileRetentionPeriodUseCase
import com.jalroro.kakaowork.domain.usecase.message.MessageDeleteUseCase
import com.jalroro.kakaowork.domain.usecase.message.MessageForwardUseCase
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageCaptureHelper
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageCaptureInfo
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageEntry
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageSelectionHelper
import com.jalroro.kakaowork.ui.conversation.message.adapter.findCaptureIndex
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber
import java.net.UnknownHostException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.*

@OptIn(ExperimentalCoroutinesApi::class)
class MessageListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val preference: PreferenceProvider,
    private val accountRepository: AccountRepository,
    val messageRepository: MessageRepository,
    val forwardUseCase: MessageForwardUseCase,
    val deleteUseCase: MessageDeleteUseCase,
    val translateRepository: TranslateRepository,
    val getFileRetentionPeriod: GetFileRetentionPeriodUseCase,
    val conversationRepository: ConversationRepository,
    val certifyUserKeyUseCase: CertifyUserKeyUseCase,
    val getPreventDownloadResultTypeUseCase: GetPreventDownloadResultTypeUseCase,
    preferenceProvider: PreferenceProvider
) :
    ViewModel() {
    // How the list should be positioned along with a list of entries; chosen in
    // `messageEntriesWithIndicator` from the jump target and the last-seen message ID.
    sealed interface Indicator {
        object Bottom : Indicator
        data class Jump(val messageId: Long) : Indicator
        data class LastSeen(val messageId: Long) : Indicator
        object NotSet : Indicator
    }

    // Assigned on each `bindConversation` emission in `init`, so reading it before the first bind
    // fails; check `isConversationBound` first.
    lateinit var conversation: Conversation
    val isConversationBound: Boolean get() = this::conversation.isInitialized
    // Foreground account fixed at construction and passed to every repository call in this class.
    val accountId = requireNotNull(accountRepository.getForegroundAccountId())

    // May be overwritten by the bound conversation's own ID in `init`, which restarts the binding
    // for that ID.
    val convoId = savedStateHandle.getLiveData<Long?>("convo_id")
    val startingMessageId = savedStateHandle.getLiveData<Long?>("message_id")
    // Starts from the saved type, which may be null, and is replaced by each bound conversation's
    // type.
    private val conversationTypeFlow = MutableStateFlow(savedStateHandle.get<ConversationType>("convo_type"))

    val search = savedStateHandle.get<String>("search")
    // Null when keyword alarms are off for this account, otherwise that account's stored keyword
    // alarms.
    val keywords = if (preferenceProvider.keywordAlarmEnabled.get(accountId)) {
        preferenceProvider.keywordAlarms.get(accountId)
    } else {
        null
    }

    val _event = MutableSharedFlow<UiEvent>()
    val event = _event.asSharedFlow()

    val _errorMsg = MutableSharedFlow<Int>()
    val errorMsg: SharedFlow<Int> = _errorMsg

    // Uses the known type when there is one and asks the repository only while it is still null.
    suspend fun getConversationType(convoId: Long): ConversationType {
        val conversationType = conversationTypeFlow.value
        return conversationType ?: conversationRepository.getConversation(accountId, convoId).type
    }

    // Resolves once with the first positive conversation ID: a temporary conversation's negative ID
    // is passed over until its first send makes the real conversation. Later ID changes do not
    // affect it, so the `!!` after await holds.
    val actualConvoId = viewModelScope.async {
        actualConvoIdInlinedFilter(convoId.asFlow().filterNotNull()).first()
    }

    // Cold flow: each collector first suspends until the real conversation ID resolves.
    val newMessageFlow = flow {
        emitAll(messageRepository.observeIndicator(accountId, actualConvoId.await()!!))
    }

    // Completes with the first value emitted into the flow, null included; later emissions do not
    // change the deferred.
    val fileRetentionPeriodFlow = MutableSharedFlow<Long?>(replay = 1)
    val fileRetentionPeriod = viewModelScope.async {
        fileRetentionPeriodFlow.first()
    }

    val messageRetentionPeriod = viewModelScope.async {
        accountRepository.getCurrentMessageRetentionPeriod()
    }

    // Awaited inside `messageEntriesWithIndicator`, so a jump to an existing message waits until a
    // value has been emitted here.
    val lastSeenMessageIdFlow = MutableSharedFlow<Long?>(replay = 1)
    val lastSeenMessageId = viewModelScope.async {
        lastSeenMessageIdFlow.first()
    }

    // A null ID means no target and -1 means the bottom of the list.
    val jumpMessageAction = MutableStateFlow<Pair<Long?, Boolean>>(null to false) // <목적지 메시지 ID, 애니메이션 여부>

    /* ____ 메시지 선택 모드 ____ */
    val _isSelectionMode = MutableStateFlow(false)
    val isSelectionMode: StateFlow<Boolean> = _isSelectionMode.asStateFlow()

    // IDs of selected messages; pruned in `init` to those still listed.
    val _selections = MutableStateFlow(emptySet<Long>())
    val selections = _selections.asStateFlow()

    /* ____ 스크린 캡처 모드 ____ */
    val _isCaptureMode = MutableStateFlow(CaptureMode.STOP)
    val isCaptureMode: StateFlow<CaptureMode> = _isCaptureMode.asStateFlow()

    private val _captureSelections = MutableStateFlow<MessageCaptureInfo?>(null)
    val captureSelections = _captureSelections.asStateFlow()

    // One extra buffer slot lets an emit go through without suspending while a collector is busy.
    val _captureMessageId = MutableSharedFlow<Long>(extraBufferCapacity = 1)
    val captureMessageId: SharedFlow<Long> = _captureMessageId

    val _capturePageCount = MutableStateFlow(0)
    val capturePageCount = _capturePageCount.asStateFlow()

    // Anchor entry whose position counts as capture index 100000.
    var startCaptureItem: MessageEntry? = null
    val captureMessageEntry = arrayListOf<MessageEntry>()


    fun clearAllCaptureSelections() {
        // Null min and max make the next tapped index start a fresh range.
        _captureSelections.value = MessageCaptureInfo(emptySet(), null, null)
    }
    
    // Returns capture state to empty so the next capture starts without an anchor or leftover
    // entries.
    fun stopCapture() {
        _isCaptureMode.value = CaptureMode.STOP
        clearAllCaptureSelections()
        captureMessageEntry.clear()
        startCaptureItem = null
    }

    val _isEnabledCaptureShare = MutableStateFlow(false)
    val isEnabledCaptureShare = _isEnabledCaptureShare.asStateFlow()

    // Deleted and feed messages can never be selected, and a new selection is allowed only while
    // fewer than 100 are selected.
    val selectionHelper: MessageSelectionHelper =
        MessageSelectionHelper(
            isSelectionMode = { isSelectionMode },
            getSelections = { selections },
            // At most 100 messages are selected at once.
            isEnabled = { selections.value.size < 100 },
            isSelectable = { !it.isDeleted && !it.isFeedMsg },
            setSelected = MessageSelectionSetter(this)
        )

    // Both lambdas translate an entry into its capture index; `indexRange` widens the selection to
    // the tapped entry.
    val captureHelper = MessageCaptureHelper(
        isCaptureMode = { isCaptureMode },
        getSelections = { item -> captureSelections to captureIndexOf(item) },
        indexRange = { item -> selectCaptureRange(captureIndexOf(item)) }
    )

    // Capture indexes count from the first captured entry, offset by 100000 so entries above it
    // stay positive.
    private fun captureIndexOf(item: MessageEntry): Int {
        // Example: the anchor is found at 5 and the item at 8, giving 8 - 5 + 100000 = 100003;
        // without an anchor the start is 0.
        val start = startCaptureItem?.let { findCaptureIndex(captureMessageEntry, it) } ?: 0
        return findCaptureIndex(captureMessageEntry, item) - start + 100000
    }

    // The selection grows to cover every entry from its lowest to its highest index, the tapped
    // one included.
    private fun selectCaptureRange(index: Int) {
        val current = _captureSelections.value
        // Example: a selection of 100002..100004 and a tap at 100007 give 100002..100007, six
        // indexes; a tap at 100000 gives 100000..100004.
        val minIndex = minOf(current?.minIndex ?: index, index)
        val maxIndex = maxOf(current?.maxIndex ?: index, index)
        _captureSelections.value = MessageCaptureInfo((minIndex..maxIndex).toSet(), minIndex, maxIndex)
    }

    // flatMapLatest drops the previous list observation whenever the capture mode or the
    // conversation type changes. distinctUntilChanged stops an identical type from resubscribing.
    private val messageEntries: Flow<List<MessageEntry>> = flow {
        val convoId = actualConvoId.await()
        emitAll(
            isCaptureMode
                .combine(
                    conversationTypeFlow
                        .map { type -> type ?: getConversationType(convoId!!) }
                        .distinctUntilChanged()
                ) { captureMode, conversationType ->
                    captureMode to conversationType
                }
                .flatMapLatest { (captureMode, conversationType) ->
                    messageRepository.observeMessageList(accountId, convoId!!, conversationType)
                        .map { messages -> toMessageEntries(messages, captureMode, conversationType) }
                }
        )
    }
    // Started eagerly with no replay, so a subscriber that joins later sees only the next list,
    // not the current one.
    private val sharedMessageEntries = messageEntries
        .shareIn(viewModelScope, SharingStarted.Eagerly, replay = 0)


    // Runs again when either the list or the jump target changes, and emits nothing for a target
    // ID that is not in the list. In that case the state keeps its previous pair.
    val messageEntriesWithIndicator = sharedMessageEntries.combineTransform(jumpMessageAction) { items, msgInfo ->
        val msgId = msgInfo.first
        // No target, so the list is shown without repositioning.
        if (msgId == null) {
            emit(items to Indicator.NotSet)
        } else if (msgId == -1L) {
            // jump to bottom
            emit(items to Indicator.Bottom)
        } else {
            val index = items.indexOfFirst { it is MessageHolder && it.message.id == msgId }
            if (index != -1) {
                when {
                    // The last-seen indicator is used only for a jump without animation to the
                    // last-seen message; any other found target is a plain jump.
                    msgId == lastSeenMessageId.await() && !msgInfo.second -> {
                        emit(items to Indicator.LastSeen(msgId))
                    }
                    else -> {
                        emit(items to Indicator.Jump(msgId))
                    }
                }
            }
        }
    }
    .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * 현재 대화의 첫 번째 메시지가 로드되었는지 확인합니다.
     * true이면 첫번째 메시지가 로드된 상태이고, 그렇지 않으면 중간 메시지가 조회된 상태입니다.
     */
    val firstMessageLoaded = convoId.asFlow()
        .filter { it != null }
        .transformLatest { convoId ->
            emitAll(messageRepository.observeFirstMessageLoaded(accountId, convoId!!))
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Each block below runs independently in `viewModelScope`.
    init {
        viewModelScope.launch {
            // Waits for the positive conversation ID, so a temporary conversation is not checked
            // until it becomes real.
            val convoId = actualConvoId.await()!!
            if (getConversationType(convoId).isSecret) {
                // Removes the stored message database of a secret conversation
                if (messageRepository.isExitMessageDB(accountId, convoId)) {
                    messageRepository.deleteMessageDB(accountId, convoId)
                }
            }
        }
        viewModelScope.launch {
            // Waits for the first conversation id, then loads and positions its messages
            val id = convoId.asFlow().filter { it != null }.first()
            MessageListViewModelConversationCollector(this@MessageListViewModel, id)(this)
        }

        // 초기화 후 저장소에 대화 연결
        convoId.asFlow()
            .distinctUntilChanged()
            .transformLatest { emitAll(conversationRepository.bindConversation(accountId, it!!)) }
            .onEach { conversation ->
                if (convoId.value != conversation.id) {
                    // Writing a different ID feeds back into the chain above, and transformLatest
                    // restarts binding with the new ID; the guard avoids writing an equal value
                    // back.
                    convoId.value = conversation.id
                }
                // From here `isConversationBound` is true.
                this@MessageListViewModel.conversation = conversation
                // Feeds `messageEntries` and lets `getConversationType` skip the repository.
                conversationTypeFlow.value = conversation.type
            }
            .launchIn(viewModelScope)

        // Drops selections whose messages are no longer listed
        sharedMessageEntries
            .filter { _isSelectionMode.value }
            .onEach { entries ->
                val listedIds = entries.filterIsInstance<MessageHolder>().map { it.message.id }.toSet()
                // Example: selections {1, 2, 3} with listed IDs {2, 3, 4} become {2, 3}; this runs
                // only in selection mode.
                _selections.value = _selections.value.filter { it in listedIds }.toSet()
            }.launchIn(viewModelScope)

        viewModelScope.launch {
            // Runs once the positive conversation ID is known; its result is not used here.
            translateRepository.getTranslateCache(actualConvoId.await()!!)
        }
    }

    // Events for the screen, delivered through `_event`.
    sealed class UiEvent {
        data class DeleteMessage(val message: BaseMessage) : UiEvent()
        data class CertificationFailed(val error: Throwable) : UiEvent()
        object CaptureShareLimitMessage: UiEvent()
    }

    // Sets the jump target, then loads a snapshot around the message so the target can appear in
    // the list. If the snapshot fails with a 403, it falls back to the latest messages and drops
    // the target. Other failures clear the target and emit an error, except unknown-host errors,
    // which are only logged.
    fun getSnapShot(messageId: Long, hasAnimation: Boolean) {
        viewModelScope.launch {
            // Set before loading, so the indicator resolves as soon as the snapshot's messages
            // reach the list.
            jumpMessageAction.value = messageId to hasAnimation
            runCatching {
                val currentConvoId = convoId.value
                // With a null or non-positive ID nothing is loaded and the block succeeds, leaving
                // the target set.
                if (currentConvoId != null && currentConvoId > 0) {
                    val conversationType = getConversationType(currentConvoId)
                    messageRepository.getSnapshot(currentConvoId, messageId, accountId, conversationType)
                }
            }.recoverCatching { e ->
                if (!(e is HttpException && e.code() == 403) &&
                    !(e is NeroError && e.statusCode == "403")) {
                    throw e
                }
                val currentConvoId = convoId.value
                if (currentConvoId != null && currentConvoId > 0) {
                    val conversationType = getConversationType(currentConvoId)
                    // Drops the target but keeps the animation flag, so the latest messages load
                    // without a jump.
                    jumpMessageAction.value = null to hasAnimation
                    messageRepository.loadLatestMessages(accountId, currentConvoId, conversationType)
                }
            }.onFailure { e ->
                when {
                    // A missing network connection is only logged, and the jump target stays as
                    // set.
                    e is UnknownHostException -> {
                        Timber.w(e)
                    }
                    else -> {
                        // Clears the target with animation on and emits a jump failure message.
                        jumpMessageAction.value = null to true
                        _errorMsg.emit(R.string.chat_jump_fail)
                    }
                }
            }
        }
    }
}
