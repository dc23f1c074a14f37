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
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.common.data.analytics.AnalyticsTracker2
import app.core.common.data.channel.keeper.ConvoChannelKeeper
import app.core.common.data.network.getDeviceIps
import app.core.common.data.usecase.conversation.LeaveConvoUseCase
import app.core.common.data.usecase.conversation.SettingUseCase
import app.core.common.data.usecase.property.GetAppPropertyUseCase
import app.core.common.data.usecase.readinfo.UpdateReadInfoUseCase
import app.core.common.data.usecase.secret.UpdateSecretUseCase
import app.core.common.data.usecase.user.GetUserUseCase
import app.core.common.util.displayName
import app.core.common.util.iconRes
import app.core.common.util.settingIconResOf
import app.core.common.util.showLoading
import app.extension.common.doOnNeroError
import app.extension.common.stringOf
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.model.conversation.Conversation
import com.jalroro.kakaowork.domain.model.conversation.ConversationType
import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.domain.usecase.e3.CertifyUserKeyUseCase
import com.jalroro.kakaowork.ui.BaseViewModel
import com.jalroro.kakaowork.ui.conversation.users.ConvoUsersActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import timber.log.Timber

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
        data object Forbidden : UiEvent
        data object DeleteConversation : UiEvent
        data object LeaveConversation : UiEvent
        data object UserBlocked : UiEvent
        data class Error(val throwable: Throwable) : UiEvent
        data class AlarmSettingChanged(val alarm: Boolean) : UiEvent
        data class ConvoUserLoadingDone(val convoId: Long, val convoUserIds: List<Long>?, val isSecret: Boolean) : UiEvent
    }

    val _event = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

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
        val convoId = conversation.value?.id ?: return
        viewModelScope.launch { runCatching { repository.reload(accountId, convoId) }.onFailure(Timber::e) }
    }

    /** Drops the local copy of the conversation the screen was opened with, e.g. once it no longer exists. */
    suspend fun deleteLocalConversation() {
        val convoId = savedStateHandle.get<Long>("convo_id") ?: return
        repository.deleteLocalConversation(accountId, convoId)
    }

    fun clearBadgeCount() {
        val convoId = conversation.value?.id ?: return
        viewModelScope.launch { runCatching { repository.clearBadgeCount(accountId, convoId) }.onFailure(Timber::e) }
    }

    fun setJoinState(state: JoinState) {
        val convoId = conversation.value?.id ?: return
        repository.setJoinState(accountId, convoId, state)
    }

    private var disposable1: Disposable? = null
    private var disposable2: Disposable? = null

    private var isForeground = false
    private var requestedConvoId = 0L
    private val updateLastMessageStream: Relay<Long> = PublishRelay.create<Long>()

    /**
     * Throws if no account is stored.
     */
    fun getUserId(): Long = prefProvider.accountPref().get()!!.user.id

    fun getConversation(): Conversation? = conversationLiveData.value

    fun getConvoId(): Long = getConversation()?.id ?: requestedConvoId

    fun getConvoType(): ConversationType? = getConversation()?.convoType

    val conversationLiveData = MutableLiveData<Conversation>()
    val admissionMessage = MutableLiveData<String>()
    val userInfo = MutableLiveData<User>()
    val subtitle = MutableLiveData<String>()
    val description = MutableLiveData<String>()
    val isTempConvo = MutableLiveData<Boolean>()
    val isEmptyChat = MutableLiveData<Boolean>(false)
    val isForbidden = MutableLiveData<Boolean>()
    val usersCount = MutableLiveData<String>()
    val convoName = MutableLiveData<String>()
    val isGroup = MutableLiveData<Boolean>()
    val convoTypeLabel = MutableLiveData<String>()
    val showConvoTypeTag = MutableLiveData<Boolean>()
    val convoTypeColor = MutableLiveData<ColorStateList>()
    val showGroupTag = MutableLiveData<Boolean>()
    val convoIconRes = MutableLiveData<Int>()
    val settingIconRes = MutableLiveData<Int>()
    val headerTitle = MutableLiveData<String>()
    val isLoaded = MutableLiveData<Boolean>()
    val finishEvent = MutableLiveData<Unit>()

    @MainThread
    fun loadConversation(tempOrRealConvoId: Long) {
        // Kept so getConvoId() has an id before conversationLiveData holds a value.
        requestedConvoId = tempOrRealConvoId

        // clear() disposes the earlier subscriptions but keeps the composite usable, so reloading,
        // including the reload after updateSecret, does not stack a second set of binds.
        compositeDisposable.clear()

        // The foreground filter runs before distinctUntilChanged, so an id dropped in the
        // background is not recorded and goes through when onResume emits it again. A repeated id
        // sends one read: 42 from the bind and 42 from onResume reads once.
        updateLastMessageStream
            .subscribeOn(Schedulers.computation())
            .filter { isForeground }
            .filter { getConvoId() > 0 } // temp check
            .distinctUntilChanged()
            .doOnNext { lastMessageId ->
                repository.readMessage(getConvoId(), lastMessageId)
                    .subscribeBy(onError = { Timber.e(it) })
            }
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(compositeDisposable)

        // Any load failure shows the not-exist alert, whatever the cause.
        repository.getConversation(tempOrRealConvoId)
            .doOnNeroError()
            .doOnError {
                admissionMessage.postValue(getString(R.string.alert_msg_convo_not_exist))
            }
            .subscribeBy(onError = { Timber.e(it) }, onSuccess = {
                if (it.isTemp) {
                    postConversationInfo(it)
                    // A temp conversation is shown now but bound only once, on the first real
                    // conversation it turns into.
                    repository.bindChangeTempConvoToRealConvo(it.id).take(1).subscribeBy(
                        onError = { error -> Timber.e(error) },
                        onNext = { realConvo -> bindConversation(realConvo) }
                    ).addTo(compositeDisposable)
                } else if (!it.initialized()) {
                    // An uninitialized conversation is not bound. On success the whole load runs
                    // again with the same requestedConvoId. On failure only the error text is
                    // shown.
                    updateSecretUseCase.repository
                        .updateSecret(it.id)
                        .showLoading()
                        .doOnError {
                            admissionMessage.postValue(getString(R.string.error_common))
                        }
                        .doOnNeroError()
                        .subscribeBy(onError = { error -> Timber.e(error) }, onSuccess = {
                            loadConversation(requestedConvoId)
                        })
                        .addTo(compositeDisposable)
                } else if (!it.authenticated) {
                    // Not authenticated: only the waiting message is shown, nothing is bound.
                    admissionMessage.postValue(getString(R.string.alert_waiting_for_admission_confirmation))
                } else {
                    bindConversation(it)
                    val ips = getDeviceIps()
                    val ipv4 = ips.first
                    val ipv6 = ips.second
                    analytics.logEvent(
                        "백업",
                        "채팅 수신",
                        mapOf(
                            "conversation_id" to it.id,
                            "ip" to ipv4,
                            "agent_ipv4" to ipv4,
                            "agent_ipv6" to ipv6
                        )
                    )
                }
            })
            .addTo(compositeDisposable)
    }

    /**
     * postValue makes this callable from any thread. Values posted in quick succession may reach
     * observers only as the last one.
     */
    fun postConversationInfo(conversation: Conversation) {
        conversationLiveData.postValue(conversation)
        isTempConvo.postValue(conversation.isTemp)
        val isDirect = conversation.convoType == ConversationType.XDM
                || conversation.convoType == ConversationType.XGROUP
        // True only for XDM or XGROUP with lastMessageId 0.
        isEmptyChat.postValue(conversation.lastMessageId == 0L && isDirect)
        convoName.postValue(conversation.displayName(getContext()))
        isGroup.postValue(conversation.isGroup)
        convoIconRes.postValue(conversation.iconRes())
        // A temp conversation shows one more: usersCount 2 is shown as "3".
        usersCount.postValue("${if (conversation.isTemp) conversation.usersCount + 1 else conversation.usersCount}")
        when (conversation.convoType) {
            ConversationType.AGENT, ConversationType.XAGENT -> {
                showConvoTypeTag.postValue(false)
                showGroupTag.postValue(false)
            }
            ConversationType.ME -> {
                convoTypeLabel.postValue(stringOf(R.string.convo_type_me))
                showConvoTypeTag.postValue(true)
                showGroupTag.postValue(false)
                convoTypeColor.postValue(ContextCompat.getColorStateList(getContext(), R.color.bg_convo_type_me))
            }
            ConversationType.ORG -> {
                convoTypeLabel.postValue(stringOf(R.string.convo_type_org))
                showConvoTypeTag.postValue(true)
                showGroupTag.postValue(false)
                convoTypeColor.postValue(ContextCompat.getColorStateList(getContext(), R.color.bg_convo_type_org))
            }
            ConversationType.XGROUP, ConversationType.GROUP -> {
                showConvoTypeTag.postValue(false)
                showGroupTag.postValue(true)
            }
            else -> {
                showConvoTypeTag.postValue(false)
                showGroupTag.postValue(false)
            }
        }

    }

    override fun onCreate() {
        super.onCreate()
        isForeground = true

        // The flag is cleared before launching, so the first-open handling runs once per flag set.
        // `!!` throws if the flag has no value.
        if (prefProvider.oneTimeFlag().get()!!) {
            prefProvider.oneTimeFlag().set(false)
            viewModelScope.launch {
                handleFirstOpen(this@ConversationViewModel)
            }
        }
    }

    /**
     * These calls are not added to compositeDisposable, so clearing it does not cancel closing and
     * leaving. Temp conversations skip this step.
     */
    override fun onDestroy() {
        super.onDestroy()
        getConversation()?.let { convo ->
            if (!convo.isTemp) {
                repository
                    .closeConversation(convo.id)
                    .subscribeBy(onError = { Timber.e(it) })
                convoChKeeper
                    .bindKeeper(convo.id)
                    .take(1)
                    .singleOrError()
                    .flatMapCompletable { keeper ->
                        keeper.leave().doFinally { keeper.finishWatcher() }
                    }
                    .subscribeBy(onError = { Timber.w(it) })
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    /**
     * isForeground must be set before accept(), or the foreground filter drops this id and the
     * read is not sent on return.
     */
    override fun onResume() {
        super.onResume()

        isForeground = true
        getConversation()?.let {
            updateLastMessageStream.accept(it.lastMessageId)
        }

        // Before a load this uses requestedConvoId.
        settingUseCase
            .getConvoAndAccountSetting(getConvoId())
            .subscribeBy(onError = { Timber.e(it) }, onSuccess = {
                settingIconRes.postValue(settingIconResOf(it))
            })
            .addTo(compositeDisposable)

        refresh()
    }

    fun refresh() {
        // Ids of 0 or less are not refreshed. Only a "forbidden" error code has an effect. Other
        // errors are ignored.
        if (getConvoId() > 0) {
            repository.refreshConversation(getConvoId())
                .subscribeBy(
                    onError = {
                        if (it is NeroError && it.code == "forbidden") {
                            isForbidden.postValue(true)
                        }
                    },
                    onComplete = {}
                )
                .addTo(compositeDisposable)
        }
    }

    private fun bindConversation(conversation: Conversation) {
        postConversationInfo(conversation)

        // switchMap drops the previous keeper's joinAndBind when a new keeper arrives. The watcher
        // starts only on a keeper's first channel.
        convoChKeeper.bindKeeper(conversation.id)
            .switchMap { keeper ->
                keeper.joinAndBind()
                    .doOnFirst {
                        keeper.startWatcher()
                    }
            }
            .switchMapSingle { ch ->
                updateReadInfoUseCase.updateReadInfo(conversation.id, ch).toSingle { ch }
            }
            .doOnNext { ch ->
                recvChangeMember(ch)
                recvStatusChange(ch)
            }
            .subscribeBy(onError = { Timber.e(it) }, onNext = { })
            .addTo(compositeDisposable)

        // ignoreElements: values are only forwarded into readInfoStream.
        getReadInfoUseCase.messageReadInfoRepository
            .bindReadInfo(conversation.id)
            .doOnNext { getReadInfoUseCase.readInfoStream.accept(it) }
            .ignoreElements()
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(compositeDisposable)

        // startWith posts the known conversation at once. Each distinct emission also feeds its
        // last message id to the read stream.
        repository
            .bindConversation(conversation.id)
            .startWith(conversation)
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .doOnNext { convo ->
                updateLastMessageStream.accept(convo.lastMessageId)
            }
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { postConversationInfo(it) }
            )
            .addTo(compositeDisposable)

        val convoId = getConvoId()
        updateReadInfoUseCase.convoRepository
            .getReadInfo(convoId)
            .flatMapCompletable { updateReadInfoUseCase.readInfoRepository.clearAndInsert(convoId, it) }
            .onErrorComplete()
            .subscribeBy(onError = { Timber.e(it) }, onComplete = { })
            .addTo(compositeDisposable)

        observeJoinedSpaces(getConvoId())
            .flatMapSingle { spaces -> getAppPropertyUseCase.getAppPropertyWithJoinedSpace(spaces.map { it.id }) }
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { }
            )
            .addTo(compositeDisposable)
    }

    // region Action User
    fun onTitleClick(view: View) {
        // Does nothing until a conversation is loaded.
        getConversation()?.let {
            analytics.logEvent("채팅방", "채팅방 제목 클릭", mapOf("chat_type" to it.convoType.type))
            view.context.startActivity(
                ConvoUsersActivity.newIntent(
                    view.context,
                    it
                )
            )
        }
    }
}
