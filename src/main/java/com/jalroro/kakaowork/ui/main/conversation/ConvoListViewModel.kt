/*
 * Backs the conversation list screen by turning the foreground account into a list of row models,
 * a new-task count, a sort order and one-shot scroll events. The account id is held as an eagerly
 * started StateFlow, and its non-null form drives every per-account flow, so a switch of account
 * cancels and restarts each of them. A replayed refresh signal gates syncing and the task count:
 * neither runs until refresh() has been called once. Direct conversations without an avatar get a
 * per-user flow pairing the user with a work-status badge type, while the sort order reaches the
 * screen as LiveData.
 */
package com.jalroro.kakaowork.ui.main.conversation

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.RTPayload
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatStatus
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.TaskRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.VoiceChatRepository
import com.jalroro.kakaowork.domain.repository.WorkStatusRepository
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.ProfileWorkStatusType
import com.jalroro.kakaowork.extension.error.handleNeroError
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.internal.ShortcutHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/**
 * Takes every dependency through the constructor; the three internal ones can be reached by other
 * code in the same module.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ConvoListViewModel(
    internal val voiceChatRepository: VoiceChatRepository,
    private val userRepository: UserRepository,
    private val workStatusRepository: WorkStatusRepository,
    private val accountSettingRepository: AccountSettingRepository,
    internal val conversationRepository: ConversationRepository,
    private val taskRepository: TaskRepository,
    private val shortcutHelper: ShortcutHelper,
    private val spaceRepository: SpaceRepository,
    private val accountRepository: AccountRepository,
    private val getProfileWorkStatusTypeUseCase: GetProfileWorkStatusTypeUseCase,
    private val getCustomWorkStatusBadgeTypeUseCase: GetCustomWorkStatusBadgeTypeUseCase,
    internal val preferenceProvider: PreferenceProvider,
) : ViewModel() {

    /**
     * Starts at null and is collected from creation on; refresh and setConvoSortType read its
     * value and do nothing while it is still null.
     */
    val accountId =
        accountRepository.observeForegroundAccountId()
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Holds every per-account flow back until a foreground account is known.
     */
    val accountIdFlow = accountId.filterNotNull()

    /**
     * flatMapLatest drops the previous account's subscription when the account changes, and
     * distinctUntilChanged skips rebuilding row models when an equal list is re-emitted.
     */
    val conversations =
        accountIdFlow.flatMapLatest { accountId ->
            conversationRepository.observeConversations(accountId)
                .distinctUntilChanged()
                .map { conversations ->
                    conversations.map { conversation ->
                        if (conversation.isGroup || conversation.avatarUrl != null) {
                            // Groups and conversations with their own avatar are drawn without a
                            // user, so they carry no user flow.
                            ConversationUiModel(conversation, null)
                        } else {
                            // A ME conversation shows the account's own user; any other picks the
                            // first display user whose id differs from the account's value, and
                            // yields null when there is none, which leaves the row with a null
                            // user flow.
                            val userId = when {
                                conversation.type != ConversationType.ME -> conversation.displayUserIds.firstOrNull { it != accountId.value }

                                else -> accountId.value
                            }
                            // Each user emission replaces the earlier badge subscription; any
                            // error is logged and swallowed, so the flow then ends without
                            // emitting again.
                            val userFlow = userId?.let { userId ->
                                userRepository.observeUser(accountId, userId)
                                    .flatMapLatest { user ->
                                        val profileWorkStatusType =
                                            getProfileWorkStatusTypeUseCase(accountId, user.spaceId)
                                        // Only the non-V2 branch uses this value; the V2 branch
                                        // recomputes the badge from live work status.
                                        val customWorkStatusBadgeType =
                                            getCustomWorkStatusBadgeTypeUseCase(
                                                profileWorkStatusType,
                                                user.isOnVacation(),
                                                user.workingType
                                            )

                                        // Under V2 the vacation badge needs both the user's
                                        // vacation flag and a work status that is null or
                                        // checkOutAndNone; for example, a user on vacation who has
                                        // checked in gets the badge computed with isOnVacation
                                        // false.
                                        if (profileWorkStatusType == ProfileWorkStatusType.V2) {
                                            workStatusRepository.observeWorkStatus(
                                                user.id,
                                                user.isBot
                                            )
                                                .map { workStatus ->
                                                    val isOnVacation =
                                                        user.isOnVacation() && (workStatus == null || workStatus.checkOutAndNone)
                                                    Pair(
                                                        user,
                                                        getCustomWorkStatusBadgeTypeUseCase(
                                                            profileWorkStatusType,
                                                            isOnVacation,
                                                            user.workingType
                                                        )
                                                    )
                                                }
                                        } else {
                                            // Emits a single pair, since no live status is
                                            // followed outside V2.
                                            flowOf(Pair(user, customWorkStatusBadgeType))
                                        }
                                    }
                                    .catch { error ->
                                        Timber.w(error)
                                    }
                            }
                            ConversationUiModel(conversation, userFlow)
                        }
                    }
                }
        }

    /**
     * Parses the space colour string into an int and emits only when that int changes.
     */
    val spaceColor: Flow<Int> =
        accountRepository.observeCurrentSpace()
            .map { space ->
                Color.parseColor(space.colorSet.b)
            }
            .distinctUntilChanged()

    /**
     * Posted both when settings load after a refresh and after a sort change is saved.
     */
    private val _updateConvoSortType = MutableLiveData<ConvoSortType>()
    val updateConvoSortType: LiveData<ConvoSortType>
        get() = _updateConvoSortType

    /**
     * Replay of one lets collectors that start late still see the last refresh; before the first
     * refresh() there is nothing to replay, so combine never fires.
     */
    private val refreshEvent = MutableSharedFlow<Unit>(replay = 1)

    /**
     * Cold flow: each collector fetches again on every account change or refresh, and a failed
     * fetch counts as 0.
     */
    val newTaskCount = combine(accountIdFlow, refreshEvent) { accountId, _ ->
        runCatching { taskRepository.getTaskCount(accountId).newCount }.getOrDefault(0)
    }

    /**
     * No replay or buffer, so an emit made while nothing collects is dropped.
     */
    private val _scrollToTop = MutableSharedFlow<Unit>()
    val scrollToTop = _scrollToTop.asSharedFlow()

    val voiceChatState: StateFlow<Map<Long, VoiceChatStatus>> =
        voiceChatRepository.observeActiveVoiceChats()

    val switchingSecureConversation: Flow<String> =
        preferenceProvider.switchingSecureConversation
            .asFlow()

    init {
        viewModelScope.launch {
            // Runs once per account change or refresh; collectLatest cancels a sync still in
            // progress when the next signal arrives.
            accountIdFlow.combine(refreshEvent) { accountId, _ -> accountId }
                .collectLatest { accountId ->
                    try {
                        // Launched in viewModelScope rather than the collecting block, so a newer
                        // signal does not cancel it, and its errors go to the toast handler
                        // instead of the catch below.
                        viewModelScope.launch(showErrorToastHandler) {
                            accountSettingRepository.getAccountSetting(accountId).let {
                                _updateConvoSortType.postValue(it.convoSortType)
                            }
                        }
                        conversationRepository.sync(accountId)
                    } catch (e: Throwable) {
                        Timber.w(e)
                        // Sync failures are logged, then passed on to the shared error handling.
                        handleNeroError(e)
                    }
                }
        }

        // Update conversation shortcuts
        viewModelScope.launch {
            // Regenerates shortcuts off the main thread for each list emission; a new account
            // cancels the old account's collection.
            accountIdFlow.collectLatest { accountId ->
                withContext(Dispatchers.IO) {
                    conversationRepository.observeConversations(accountId).collectLatest { conversations ->
                        shortcutHelper.generateShortcut(conversations)
                    }
                }
            }
        }
    }

    /**
     * Starts two independent coroutines with no ordering between them: one asks for a voice chat
     * check, the other fires the refresh signal.
     */
    fun refresh() {
        viewModelScope.launch {
            // voiceChatState is a StateFlow, so this returns its current map at once; its keys are
            // the conversations with active voice chats.
            val convoIds = voiceChatState.firstOrNull()?.keys?.toList() ?: emptyList()
            accountId.value?.let {
                voiceChatRepository.requestCheckVoiceChats(it, convoIds)
            }
        }
        viewModelScope.launch {
            refreshEvent.emit(Unit)
        }
    }

    /**
     * Reads the foreground account fresh instead of using the accountId state, then answers from
     * the current space's app property.
     */
    suspend fun secretConversationEnable(): Boolean {
        val accountId = requireNotNull(accountRepository.getForegroundAccountId())
        val property = spaceRepository.getCurrentSpaceAppProperty(accountId)
        return property.enableSecretConversation
    }

    suspend fun secretConversationFirst(): Boolean {
        val accountId = requireNotNull(accountRepository.getForegroundAccountId())
        val property = spaceRepository.getCurrentSpaceAppProperty(accountId)
        return property.secretConversationFirst
    }

    /**
     * Does nothing until an account is known; the LiveData is updated only after the save
     * succeeds, and failures go to the toast handler.
     */
    fun setConvoSortType(sortType: ConvoSortType) {
        accountId.value?.let {
            viewModelScope.launch(showErrorToastHandler) {
                accountSettingRepository.setConvoSortType(it, sortType)
                _updateConvoSortType.postValue(sortType)
            }
        }
    }

    fun onTabIconReselected() {
        viewModelScope.launch {
            _scrollToTop.emit(Unit)
        }
    }

    /**
     * Returns a handler that ignores its payload and syncs the account captured when this was
     * called.
     */
    fun subscribeSyncTriggerEvent(accountId: AccountId): suspend (sub: RTPayload) -> Unit = {
        conversationRepository.sync(accountId)
    }
}
