/*
 * Backs the conversation screen by binding one conversation from the "convo_id" key in the
 * SavedStateHandle. Almost every other stream is derived from that single conversation StateFlow:
 * background colour, voice chat, notice, joined spaces, side-drawer users and recent contents, and
 * the upload and Agit policies. None of them emit until loadConversation writes that key. One-shot
 * results go out on the event SharedFlow and a few dedicated flows, while admissionMessage and
 * isForbidden carry status as LiveData. Lifecycle callbacks toggle isForeground, which gates the
 * read marks sent by observeMessageAndReadInConvo, and onResume triggers a reload.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import android.content.res.ColorStateList
import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import androidx.lifecycle.asFlow
import com.jalroro.kakaowork.data.repository.ConversationRepositoryImpl.JoinState
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation as RemoteConversation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.SavedStateHandle
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AgitRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.ConvoContentRepository
import com.jalroro.kakaowork.domain.repository.FriendRepository
import com.jalroro.kakaowork.domain.repository.MessageReadInfoRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import com.jalroro.kakaowork.domain.repository.NoticeRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.VoiceChatRepository
import com.jalroro.kakaowork.domain.usecase.conversation.ObserveConvoBgColorUseCase
import com.jalroro.kakaowork.domain.usecase.conversation.ObserveJoinedSpaceUseCase
import com.jalroro.kakaowork.domain.usecase.conversation.RegisterNoticeUseCase
import com.jalroro.kakaowork.domain.usecase.file.FileUseCase
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.domain.usecase.message.GetFileRetentionPeriodUseCase
import com.jalroro.kakaowork.domain.usecase.message.GetReadInfoUseCase
import com.jalroro.kakaowork.domain.usecase.message.MentionUseCase
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import com.jalroro.kakaowork.ui.conversation.FileDownloader
import okhttp3.OkHttpClient
import android.view.View
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.PostingAgitReq
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.NoticeFoldState
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.RecentNotice
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.deeplink.DeepLinks
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.ui.BaseViewModel
import com.jalroro.kakaowork.ui.conversation.users.ConvoUsersActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.jalroro.kakaowork.domain.usecase.file.FileActionResult
import com.jalroro.kakaowork.internal.FileUtil
import com.google.common.collect.ImmutableList
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.internal.getExpiresAt
import retrofit2.HttpException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Needs a foreground account: property initialisation calls requireNotNull on it, so construction
 * throws IllegalArgumentException when none is set.
 */
class ConversationViewModel(
    context: Context,
    private val savedStateHandle: SavedStateHandle,
    val getReadInfoUseCase: GetReadInfoUseCase,
    private val getPreventDownloadResultTypeUseCase: GetPreventDownloadResultTypeUseCase,
    private val mentionUseCase: MentionUseCase,
    private val messageReadInfoRepository: MessageReadInfoRepository,
    val repository: ConversationRepository,
    private val messageRepository: MessageRepository,
    private val prefProvider: AccountRepository,
    private val voiceChatRepository: VoiceChatRepository,
    val userRepository: UserRepository,
    private val spaceRepository: SpaceRepository,
    private val noticeRepository: NoticeRepository,
    private val friendRepository: FriendRepository,
    private val convoContentRepository: ConvoContentRepository,
    private val agitRepository: AgitRepository,
    private val getFileRetentionPeriodUseCase: GetFileRetentionPeriodUseCase,
    private val registerNoticeUseCase: RegisterNoticeUseCase,
    private val fileDownloader: FileDownloader,
    private val fileUseCaseFactory: FileUseCase.Factory,
    private val channelManager: NotificationChannelManager,
    private val featureFlagProvider: FeatureFlagProvider,
    private val okHttpClient: OkHttpClient,
    private val observeConvoBgColorUseCase: ObserveConvoBgColorUseCase,
    private val preferenceProvider: PreferenceProvider,
    val observeJoinedSpaces: ObserveJoinedSpaceUseCase
) : BaseViewModel(context) {

    /** One-time outcomes the conversation screen acts on. */
    sealed interface UiEvent {
        data object NeedsUpdate : UiEvent
        data object ConversationNotExist : UiEvent
        /**
         * Emitted by refresh when a reload fails with the "forbidden" code, together with
         * isForbidden being set to true.
         */
        data object Forbidden : UiEvent
        data object DeleteConversation : UiEvent
        data object LeaveConversation : UiEvent
        data object UserBlocked : UiEvent
        /**
         * Carries the failure of a user action (block, file download, member load, alarm or leave)
         * for the screen to report.
         */
        data class Error(val throwable: Throwable) : UiEvent
        data class AlarmSettingChanged(val alarm: Boolean) : UiEvent
        /**
         * convoUserIds holds the member ids followed by the chatbot ids, concatenated without
         * removing duplicates; isSecret is passed through unchanged from the caller.
         */
        data class ConvoUserLoadingDone(val convoId: Long, val convoUserIds: List<Long>?, val isSecret: Boolean) : UiEvent
        data class FileDownloadAction(val fileActionResult: FileActionResult, val item: Recent.File) : UiEvent
    }

    /**
     * There is no replay, so events emitted while nobody collects are lost; the one extra buffer
     * slot only lets emit and tryEmit proceed without suspending when a collector lags by one.
     */
    val _event = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    /**
     * Fixed at construction; every repository call below uses this account, except
     * foregroundSpaceId, which reads the current account each time.
     */
    val accountId: AccountId = requireNotNull(prefProvider.getForegroundAccountId())

    /** The screen's conversation, from the "convo_id" it was opened with; it follows a temp id's change to the real one. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val conversation: StateFlow<RemoteConversation?> = savedStateHandle.getLiveData<Long?>("convo_id").asFlow()
        .filterNotNull()
        .flatMapLatest { repository.bindConversation(accountId, it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The background colour type of the screen's conversation, or the account default when it has none. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val bgColor: Flow<ConvoBgColorType> = conversation.filterNotNull()
        .map { it.id }
        .distinctUntilChanged()
        .flatMapLatest { observeConvoBgColorUseCase(accountId, it) }

    /** Reloads the conversation from the server, e.g. after its settings changed. */
    fun updateConversation() {
        // Returns quietly until the conversation is loaded; a failed reload is only logged.
        val convoId = conversation.value?.id ?: return
        viewModelScope.launch { runCatching { repository.reload(accountId, convoId) }.onFailure(Timber::e) }
    }

    /** Drops the local copy of the conversation the screen was opened with, e.g. once it no longer exists. */
    suspend fun deleteLocalConversation() {
        // Reads the saved key instead of conversation.value, so it still works when the
        // conversation never loaded; without the key it does nothing.
        val convoId = savedStateHandle.get<Long>("convo_id") ?: return
        repository.deleteLocalConversation(accountId, convoId)
    }

    /**
     * Clears the unread badge of the loaded conversation; it is a no-op before load, and errors
     * are only logged.
     */
    fun clearBadgeCount() {
        val convoId = conversation.value?.id ?: return
        viewModelScope.launch { runCatching { repository.clearBadgeCount(accountId, convoId) }.onFailure(Timber::e) }
    }

    /**
     * Launches no coroutine, unlike its neighbours, so the repository call runs on the caller's
     * thread; onDestroy calls it with JoinState.Left.
     */
    fun setJoinState(state: JoinState) {
        val convoId = conversation.value?.id ?: return
        repository.setJoinState(accountId, convoId, state)
    }

    /**
     * Written by the lifecycle callbacks and read inside observeMessageAndReadInConvo's filter. It
     * is a plain var, not a flow, so changing it alone re-runs nothing; only the next conversation
     * emission sees the new value.
     */
    private var isForeground = false
    /**
     * Stays zero until loadConversation runs, so getConvoId can return 0 and refresh then skips
     * the reload.
     */
    private var requestedConvoId = 0L

    /** The id the screen was opened with, or the loaded conversation's id once it is known. */
    fun getConvoId(): Long = conversation.value?.id ?: savedStateHandle.get<Long>("convo_id") ?: requestedConvoId

    /**
     * The account's user id, that is, the value carried by accountId.
     */
    fun getUserId(): Long = accountId.value

    /**
     * Read anew on each access from the current account, not from the accountId fixed at
     * construction.
     */
    val foregroundSpaceId: Long get() = prefProvider.getCurrentAccount().space.id

    /**
     * Emits only when the secret flag changes, not on every update of the conversation.
     */
    val isSecretConversation: Flow<Boolean> = conversation.filterNotNull().map { it.isSecret }.distinctUntilChanged()

    /** True while the conversation keeps its content secret; false until it is loaded. */
    val isSecretContent: StateFlow<Boolean> = isSecretConversation.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Source of every space policy below: upload, Agit, removable conversation types and quiet
     * leave.
     */
    private val appProperty = spaceRepository.observeCurrentAppProperty()

    /**
     * Emits only once both an app property and a loaded conversation exist, and again whenever
     * either changes; the rule depends on the conversation type.
     */
    val preventUpload: Flow<Boolean> = combine(appProperty, conversation.filterNotNull()) { property, convo ->
        property.preventUpload(convo.type)
    }

    /**
     * Starts as false until the first app property arrives.
     */
    val preventMobileUpload: StateFlow<Boolean> = appProperty.map { it.preventMobileUpload() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** The Agit menu needs the space to enable Agit; secret conversations never offer it. */
    val enableAgit: StateFlow<Boolean> = combine(appProperty, conversation.filterNotNull()) { property, convo ->
        property.agitEnable && !convo.isSecret
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Unlike enableAgit, ignores whether the conversation is secret.
     */
    val enableFeedAgit: StateFlow<Boolean> = appProperty.map { it.agitEnable }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The count is re-observed only when the conversation id changes. An upstream error is logged
     * and ends the flow, so the last count stays in place.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val voiceChatUserCount: StateFlow<Long> = conversation.filterNotNull().map { it.id }.distinctUntilChanged()
        .flatMapLatest { voiceChatRepository.observeVoiceChatUserCount(accountId, it) }
        .map { it.toLong() }
        .catch { Timber.e(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0L)

    /**
     * Uses the nullable conversation, so it is false while none is loaded or while its id has no
     * entry in the active chats map; only the OPEN status counts.
     */
    val activeVoiceChat: StateFlow<Boolean> = combine(voiceChatRepository.observeActiveVoiceChats(), conversation) { chats, convo ->
        convo != null && chats[convo.id] == VoiceChatStatus.OPEN
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** The conversation types, by name, whose conversations the space lets members delete. */
    val removableConversationTypes: StateFlow<List<String>?> = appProperty.map { it.removableConversationTypes }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Has no initial value, so collectors wait for the first app property.
     */
    val enableLeaveConversationQuietly: Flow<Boolean> = appProperty.map { it.enableLeaveConversationQuietly }

    /** The account and the loaded conversation the side drawer shows. */
    val accountConversation: StateFlow<Pair<AccountId, RemoteConversation>?> = conversation.map { convo -> convo?.let { accountId to it } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Emits each distinct id once. The read-info collection, joined spaces, poll count and recent
     * contents restart only when this id changes, for example when a temp id becomes the real one.
     */
    private val conversationId: Flow<Long> = conversation.filterNotNull().map { it.id }.distinctUntilChanged()

    /**
     * Placed after conversationId because property initialisers and init blocks run in declaration
     * order; any earlier, and conversationId would still be null here.
     */
    init {
        // The members' read marks of the open conversation come on its channel and are kept for the unread counts.
        viewModelScope.launch {
            // collectLatest cancels the previous conversation's collection when the id changes; a
            // failure is logged and is not retried for that id.
            conversationId.collectLatest { runCatching { messageReadInfoRepository.collectMessageReadInfo(it) }.onFailure(Timber::e) }
        }
    }

    /**
     * Results are copied into an ImmutableList. The empty initial list stays until the first
     * result, and an error is logged and ends the flow.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val joinedSpaces: StateFlow<ImmutableList<SpaceDto>> = conversationId.flatMapLatest { observeJoinedSpaces(it) }
        .map { ImmutableList.copyOf(it) }
        .catch { Timber.e(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ImmutableList.of())

    /** The users shown in the side drawer and the conversation's member count. */
    val displayUsers: StateFlow<Pair<ImmutableList<User>, Int>> = conversation.filterNotNull()
        .distinctUntilChanged { old, new -> old.displayUserIds == new.displayUserIds && old.usersCount == new.usersCount }
        .map { ImmutableList.copyOf(userRepository.getUsers(accountId, it.displayUserIds)) to it.usersCount }
        .catch { Timber.e(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ImmutableList.of<User>() to 0)

    /** A DM with a bot: it has no polls. */
    val isBotConversation: Flow<Boolean> = combine(conversation.filterNotNull(), displayUsers) { convo, (users, _) ->
        convo.type == ConversationType.DM && users.any { it.isBot }
    }

    /**
     * Fetched once per id, not observed. WhileSubscribed runs it only while someone subscribes;
     * after the last subscriber leaves, a new one restarts the chain and triggers a fresh fetch of
     * the current id.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pollCount: StateFlow<Int> = conversationId.flatMapLatest { flow { emit(repository.getActivePollCount(accountId, it)) } }
        .catch { Timber.e(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    /**
     * The latest photos and videos (four tiles, empty ones filling the row) and files, loaded again
     * each time the side drawer shows them.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val recentContents: StateFlow<Pair<List<Recent>, List<Recent.File>>> = conversationId.flatMapLatest { convoId ->
        flow {
            // One call yields both media and files; the retention period is read once and applied
            // to every item's expiry.
            val contents = convoContentRepository.getConvoRecentContents(accountId, convoId)
            val retention = getFileRetentionPeriodUseCase(accountId, convoId)
            // Each item makes its own call; an item counts as secured only when the result equals
            // PreventGridDownload.
            val isSecurity: suspend (Long) -> Boolean = { messageId ->
                getPreventDownloadResultTypeUseCase(accountId, convoId, messageId, null) ==
                    SpaceProperty.PreventDownloadResultType.PreventGridDownload
            }
            // At most four media items are kept, in the order the repository returns them.
            val media = contents.media.take(4).map {
                // The expiry is derived by getExpiresAt from the item's insert time and the
                // retention period.
                val expireAt = getExpiresAt(it.insertedTime, retention)
                // Only the exact type string "video" becomes a Video; any other type value becomes
                // a Photo.
                if (it.type == "video") {
                    Recent.Video(it.id, it.name, it.url, it.messageId, expireAt, isSecurity(it.messageId), it.duration, it.rotation, it.thumbnail)
                } else {
                    Recent.Photo(it.id, it.name, it.url, it.messageId, expireAt, isSecurity(it.messageId))
                }
            }
            // Files are not capped, unlike media, and each file's size is widened to Long.
            val files = contents.files.map {
                Recent.File(it.id, it.name, it.url, it.messageId, getExpiresAt(it.insertedTime, retention), isSecurity(it.messageId), it.size.toLong())
            }
            // Pads the media row to four tiles: for example, two items become those two plus two
            // Recent.Empty. An empty list stays empty rather than becoming four empty tiles.
            emit((if (media.isEmpty()) media else media + List(4 - media.size) { Recent.Empty }) to files)
        }
    }.catch { Timber.e(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList<Recent>() to emptyList())

    /**
     * Both lists read from the one recentContents flow, so a single load feeds photos and files.
     */
    val recentPhotoVideo: StateFlow<ImmutableList<Recent>> = recentContents.map { ImmutableList.copyOf(it.first) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ImmutableList.of())

    val recentFiles: StateFlow<ImmutableList<Recent.File>> = recentContents.map { ImmutableList.copyOf(it.second) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ImmutableList.of())

    /** The more menu is offered once the conversation is loaded and active. */
    val activeMoreMenu: StateFlow<Boolean> = conversation.map { it?.isActivated == true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Bound per distinct conversation id and starts as null; an error is logged and ends the flow,
     * keeping the last notice.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val notice: StateFlow<RecentNotice?> = conversation.filterNotNull().map { it.id }.distinctUntilChanged()
        .flatMapLatest { noticeRepository.bindRecentNotice(accountId, it) }
        .catch { Timber.e(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Needs a loaded notice; it writes the new fold state onto that notice and only logs failures.
     */
    fun updateFoldState(state: NoticeFoldState) {
        val recentNotice = notice.value ?: return
        viewModelScope.launch { runCatching { noticeRepository.updateRecentNotice(recentNotice, state) }.onFailure(Timber::e) }
    }

    /** Makes [message] the conversation's notice. */
    fun createNotice(message: BaseMessage) {
        // Uses the message's own conversation id, not the screen's.
        viewModelScope.launch {
            runCatching { noticeRepository.createNotice(accountId, message.convoId, message.id) }.onFailure(Timber::e)
        }
    }

    /**
     * Lets non-suspending callers clear the badge by launching clearNewBadge in viewModelScope.
     */
    fun removeNewBadge(recentNotice: RecentNotice) {
        viewModelScope.launch { clearNewBadge(recentNotice.accountId, recentNotice.conversationId) }
    }

    /**
     * Takes the account from the caller, which may differ from this view model's accountId.
     * runCatching swallows every failure after logging it, so this never throws to the caller.
     */
    suspend fun clearNewBadge(accountId: AccountId, conversationId: Long) {
        runCatching { noticeRepository.removeNewBadge(accountId, conversationId) }.onFailure(Timber::e)
    }

    /**
     * Null until the first setOldestMessageDate, and the public flow hides that null; being a
     * StateFlow, it does not re-emit a date equal to the current one.
     */
    private val _oldestMessageDate = MutableStateFlow<String?>(null)
    val oldestMessageDate: Flow<String> = _oldestMessageDate.filterNotNull()

    fun setOldestMessageDate(date: String) {
        _oldestMessageDate.value = date
    }

    /** Who has not read a message, with every member of the conversation, for the unread user list. */
    data class UnreadUserData(val unReadUserIds: List<Long>, val convoUserIds: List<Long>, val convoType: ConversationType)

    /**
     * Has one buffer slot; a value is emitted only after both lookups in showUnreadUserList
     * succeed.
     */
    private val _unreadUserData = MutableSharedFlow<UnreadUserData>(extraBufferCapacity = 1)
    val unreadUserData: SharedFlow<UnreadUserData> = _unreadUserData.asSharedFlow()

    /**
     * Needs the loaded conversation. The unread list and the member ids are fetched one after the
     * other; if either fails, the error is only logged and nothing is emitted.
     */
    fun showUnreadUserList(message: BaseMessage) {
        val convo = conversation.value ?: return
        viewModelScope.launch {
            runCatching {
                // Only the user ids are kept from the unread entries.
                val unread = getReadInfoUseCase.getUnreadList(accountId, message.id, convo.id).map { it.userId }
                UnreadUserData(unread, repository.getConvoUserIds(accountId, convo.id), convo.type)
            }.onSuccess { _unreadUserData.emit(it) }.onFailure(Timber::e)
        }
    }

    /**
     * True for KASPER conversations; emits only when that changes.
     */
    val showKasperToolTip: Flow<Boolean> = conversation.filterNotNull().map { it.type == ConversationType.KASPER }.distinctUntilChanged()

    /** Ids of a secret conversation this device was switched away from; empty means none. */
    val switchingSecureConversation: Flow<String> = preferenceProvider.switchingSecureConversation.asFlow().filter { it.isNotEmpty() }

    /**
     * Unlike the launch-based actions, this suspends and lets exceptions reach the caller.
     */
    suspend fun initSecret(convoId: Long) {
        repository.initConvoSecret(accountId, convoId)
    }

    /**
     * The result goes to the event flow: UserBlocked on success, or Error with the throwable
     * otherwise.
     */
    fun blockUser(friendId: Long) {
        viewModelScope.launch {
            runCatching { friendRepository.blockFriend(accountId, friendId) }
                .onSuccess { _event.emit(UiEvent.UserBlocked) }
                .onFailure { _event.emit(UiEvent.Error(it)) }
        }
    }

    /** Opens or downloads a file of the side drawer, as the space's policy and the network allow. */
    suspend fun downloadFile(convoId: Long, file: Recent.File) {
        runCatching {
            // Large files warn about data usage unless a Wi-Fi network is available
            val isBigData = FileUtil.getDataWarningFileSize(file.size) &&
                (getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                    // Checks every network, not only the active one: any single network with Wi-Fi
                    // transport is enough to skip the warning.
                    allNetworks.none { getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true }
                }
            // The use case is built from two flags, whether to warn about data use and whether a
            // file for this URL is already downloaded, and then decides the action for this
            // message's file.
            fileUseCaseFactory.create(isBigData, fileDownloader.getDownloadedFile(file.url) != null)
                .getFileAction(accountId, convoId, file.messageId, file.url, file.name)
        }.onSuccess { _event.emit(UiEvent.FileDownloadAction(it, file)) }
            .onFailure { _event.emit(UiEvent.Error(it)) }
    }

    /** Loads the members and the bots of the conversation, for the invite picker to leave out. */
    suspend fun loadConvoUsersWithChatBot(convoId: Long, isSecret: Boolean) {
        // Members and chatbots are joined with plus; if either call fails, Error is sent instead.
        runCatching {
            repository.getConvoUserIds(accountId, convoId) + repository.getConvoChatbotUserIds(accountId, convoId)
        }.onSuccess { _event.emit(UiEvent.ConvoUserLoadingDone(convoId, it, isSecret)) }
            .onFailure { _event.emit(UiEvent.Error(it)) }
    }

    /**
     * Reports the new alarm value back only after the update succeeds.
     */
    suspend fun setAlarm(convoId: Long, isAlarm: Boolean) {
        runCatching { repository.updateAlarm(accountId, convoId, isAlarm) }
            .onSuccess { _event.emit(UiEvent.AlarmSettingChanged(isAlarm)) }
            .onFailure { _event.emit(UiEvent.Error(it)) }
    }

    /** Leaves the conversation; without [sendFeedMessage] the others are not told. */
    suspend fun leaveConversation(convoId: Long, sendFeedMessage: Boolean) {
        // Success emits LeaveConversation and failure emits Error.
        runCatching { repository.leaveConversation(accountId, convoId, sendFeedMessage) }
            .onSuccess { _event.emit(UiEvent.LeaveConversation) }
            .onFailure { _event.emit(UiEvent.Error(it)) }
    }

    /**
     * Non-suspending, so it uses tryEmit, which gives up instead of waiting when the buffer is
     * full.
     */
    fun successDeleteConversation() {
        _event.tryEmit(UiEvent.DeleteConversation)
    }

    /**
     * Once true, a later identical failure emits nothing new to an active collector, since a
     * StateFlow skips values equal to its current one.
     */
    val _agitUrlValidate = MutableStateFlow<Boolean?>(null)
    val agitUrlValidate: Flow<Boolean> = _agitUrlValidate.filterNotNull()
    /**
     * Behaves like the URL flag: setting true again after an earlier true is not re-emitted to an
     * active collector.
     */
    val _agitErrorDeleted = MutableStateFlow<Boolean?>(null)
    val agitErrorDeleted: Flow<Boolean> = _agitErrorDeleted.filterNotNull()
    /**
     * Written only when sendToAgit is called with notifyResult true.
     */
    private val _sendToAgitResult = MutableSharedFlow<Pair<Boolean, String?>>(extraBufferCapacity = 1)
    /** Success, and the HTTP status as text when posting failed. */
    val sendToAgitResult: SharedFlow<Pair<Boolean, String?>> = _sendToAgitResult.asSharedFlow()

    /**
     * Posts a message's text to the conversation's first Agit group. A group that no longer exists
     * (404) sets agitErrorDeleted, another invalid group URL sets agitUrlValidate; the post's own
     * outcome goes to sendToAgitResult when [notifyResult] is true.
     */
    fun sendToAgit(convoId: Long, messageId: Long, text: String, notifyResult: Boolean) {
        viewModelScope.launch {
            // If loading the conversation fails, or the conversation has no Agit group, the post
            // ends silently; only the first group is used.
            val agit = runCatching { repository.getConversation(accountId, convoId).agit?.firstOrNull() }.getOrNull() ?: return@launch
            // The group URL is validated before posting, and any validation failure skips the
            // post.
            val validated = runCatching { agitRepository.validateUrl(accountId, agit.url) }
            validated.exceptionOrNull()?.let {
                // A 404 HTTP error marks the group as deleted; any other exception, including
                // non-HTTP ones, counts as an invalid URL.
                if ((it as? HttpException)?.code() == 404) _agitErrorDeleted.value = true else _agitUrlValidate.value = true
                return@launch
            }
            // The sender's display name is optional: a failed lookup leaves it empty rather than
            // stopping the post.
            val user = runCatching { userRepository.getUser(accountId, accountId.value) }.getOrNull()
            val req = PostingAgitReq(
                convoId, accountId.value, text, messageId, agit.url, user?.displayName.orEmpty(),
                DeepLinks.generateConversationUri(convoId, accountId).toString()
            )
            // For example, an HTTP 500 yields false to "500", a non-HTTP failure yields false to
            // null, and success yields true to null.
            val result = runCatching { agitRepository.posting(accountId, req) }
                .fold({ true to null }, { false to (it as? HttpException)?.code()?.toString() })
            // With notifyResult false the outcome is computed but discarded; the deleted and
            // invalid-URL flags above are set either way.
            if (notifyResult) _sendToAgitResult.emit(result)
        }
    }

    /** Sends the read mark for each new last message while the screen is in the foreground. */
    suspend fun observeMessageAndReadInConvo() {
        // The foreground filter runs before distinctUntilChanged, so an id dropped in the
        // background is not recorded and goes through when it is seen again in the foreground.
        conversation.filterNotNull()
            .filter { isForeground && it.id > 0 }
            .map { it.id to it.lastMessageId }
            .distinctUntilChanged()
            .collect { (convoId, lastMessageId) ->
                runCatching { repository.readMessage(accountId, convoId, lastMessageId) }.onFailure(Timber::e)
            }
    }

    /**
     * Posted rather than set because it is written from coroutines; it carries the text explaining
     * why the conversation is not shown.
     */
    val admissionMessage = MutableLiveData<String>()
    /**
     * Set to true by refresh after a forbidden reload; this class never sets it back to false.
     */
    val isForbidden = MutableLiveData<Boolean>()

    /**
     * Writes requestedConvoId and the saved-state key, then picks one of four branches from the
     * fetched conversation.
     */
    @MainThread
    fun loadConversation(tempOrRealConvoId: Long) {
        // Kept so getConvoId() has an id before the conversation is loaded.
        requestedConvoId = tempOrRealConvoId
        viewModelScope.launch {
            // A failed fetch shows the not-exist message and binds nothing, so conversation stays
            // null.
            val convo = runCatching { repository.getConversation(accountId, tempOrRealConvoId) }.getOrElse {
                Timber.e(it)
                admissionMessage.postValue(getString(R.string.alert_msg_convo_not_exist))
                return@launch
            }
            if (convo.isTemp) {
                // A temp conversation is bound once it turns into a real one.
                savedStateHandle["convo_id"] = convo.id
            } else if (!convo.initialized()) {
                // An uninitialized conversation is not bound. On success the whole load runs again
                // with the same requestedConvoId; on failure only the error text is shown.
                runCatching { withLoading { repository.initConvoSecret(accountId, convo.id) } }
                    .onSuccess { loadConversation(requestedConvoId) }
                    .onFailure {
                        Timber.e(it)
                        admissionMessage.postValue(getString(R.string.error_common))
                    }
            } else if (!convo.authenticated) {
                // Waiting for admission: the key is not written, so the conversation and its
                // dependent flows stay idle.
                admissionMessage.postValue(getString(R.string.alert_waiting_for_admission_confirmation))
            } else {
                // Only this branch and the temp branch write the key, which starts the
                // conversation flow and everything derived from it.
                savedStateHandle["convo_id"] = convo.id
                // Logs an analytics event carrying the id of the bound conversation.
                Analytics.event("백업", "채팅 수신", mapOf("conversation_id" to convo.id))
            }
        }
    }

    /**
     * Marks the screen as foreground from creation, before the first onResume.
     */
    override fun onCreate() {
        super.onCreate()
        isForeground = true
    }

    /** Leaves the conversation's channel; temp conversations skip this step. */
    override fun onDestroy() {
        super.onDestroy()
        // Reads conversation.value, so nothing happens when the conversation never loaded.
        conversation.value?.takeIf { !it.isTemp }?.let { setJoinState(JoinState.Left) }
    }

    override fun onPause() {
        super.onPause()
        // From here on, new last-message ids are filtered out of read marking until onResume sets
        // the flag again.
        isForeground = false
    }

    /** isForeground is set before the reload, so the last message read goes out on return. */
    override fun onResume() {
        super.onResume()
        isForeground = true
        refresh()
    }

    /**
     * Skips ids of zero or below, which covers the time before loadConversation sets
     * requestedConvoId.
     */
    fun refresh() {
        val convoId = getConvoId()
        if (convoId > 0) {
            viewModelScope.launch {
                runCatching { repository.reload(accountId, convoId) }.onFailure {
                    // Only a NeroError with the code "forbidden" is reported; any other failure is
                    // dropped without logging.
                    if (it is NeroError && it.code == "forbidden") {
                        // Sets the LiveData and emits the event, so observers of either one learn
                        // of it.
                        isForbidden.postValue(true)
                        _event.emit(UiEvent.Forbidden)
                    }
                }
            }
        }
    }

    // region Action User
    fun onTitleClick(view: View) {
        // A no-op before load; otherwise opens the members screen for the loaded conversation.
        conversation.value?.let {
            // Records the click with the conversation's type as a parameter.
            Analytics.event("채팅방", "채팅방 제목 클릭", mapOf("chat_type" to it.type.type))
            view.context.startActivity(ConvoUsersActivity.getIntent(view.context, it))
        }
    }
}
