/*
 * Backs the main screen of a signed-in session. It follows the foreground account through
 * repository flows, derives badge counts, the current space and the tab list from it, and exposes
 * the results to the UI as StateFlow, SharedFlow or LiveData. Construction starts independent
 * coroutines in viewModelScope that fetch app and workboard data, check announcements, and start
 * observers and workboard polling. Several methods read foregroundAccountId.value or space.value
 * synchronously, which relies on those flows being shared eagerly; they hold null until their
 * first emission. The UI calls the remaining methods to check badges, the account link popup, tab
 * selection and forced updates, and to leave conversations.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import io.teltevio.videoroomkit.helper.SemVer
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.setting.MainTabType
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardTabType
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.provider.AppInfoProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.E3Repository
import com.jalroro.kakaowork.domain.repository.E3V2Repository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.ManageDeviceRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.domain.usecase.badge.UpdateInfoUseCase
import com.jalroro.kakaowork.domain.usecase.e3v2.ActivateEmergencyV2UseCase
import com.jalroro.kakaowork.extension.error.handleNeroError
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import com.jalroro.kakaowork.notification.provider.MessageNotificationProvider
import com.jalroro.kakaowork.ui.main.TabItem
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Constructor-injected repositories and providers. The members marked internal, like the
 * underscore-prefixed state holders below, can be read and written by any code in the same module
 * that holds this instance, including the helpers built with this@MainViewModel in init.
 */
class MainViewModel(
    private val appInfoRepository: AppInfoRepository,
    private val adminRepository: AdminRepository,
    internal val conversationRepository: ConversationRepository,
    internal val workboardRepository: WorkboardRepository,
    private val updateInfoUseCase: UpdateInfoUseCase,
    internal val preferenceProvider: PreferenceProvider,
    private val appInfoProvider: AppInfoProvider,
    internal val accountRepository: AccountRepository,
    internal val favoriteRepository: FavoriteRepository,
    internal val spaceRepository: SpaceRepository,
    internal val e3Repository: E3Repository,
    internal val e3V2Repository: E3V2Repository,
    internal val activateEmergencyV2UseCase: ActivateEmergencyV2UseCase,
    internal val manageDeviceRepository: ManageDeviceRepository,
    internal val messageNotificationProvider: MessageNotificationProvider,
    private val notificationChannelManager: NotificationChannelManager,
) : ViewModel() {

    /**
     * Started eagerly in viewModelScope, so value is current for synchronous reads in leave,
     * getUpdatedSpace, isNeedUpdate and others. It is null until the repository's first emission.
     */
    internal val foregroundAccountId: StateFlow<AccountId?> = accountRepository.observeForegroundAccountId()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Shared eagerly for the same reason. activeSpaceId and SpaceFlow below read it, and
     * activeSpaceId falls back to 0 while it is null.
     */
    internal val foregroundAccount = accountRepository.observeForegroundAccount()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val preferenceCurrentMainTab = preferenceProvider.currentMainTab
    internal val preferenceMainTabType = preferenceProvider.mainTabType

    internal val _moreTabBadgeVisible = MutableLiveData<Boolean>(false)
    val moreTabBadgeVisible: LiveData<Boolean> = _moreTabBadgeVisible

    /**
     * There is no replay and no buffer. Emit suspends until every current subscriber takes the
     * level, and a level emitted with no subscriber is lost.
     */
    internal val _v2ActivatedAlert = MutableSharedFlow<E3Level>()
    val v2ActivatedAlert = _v2ActivatedAlert.asSharedFlow()

    internal val _recoveryKey: MutableStateFlow<Pair<String, Long>> = MutableStateFlow(Pair("", 0L))
    val recoveryKey = _recoveryKey.asStateFlow()

    /**
     * The tab list is built from the stored tab type once, at construction, and later changes
     * reach the UI only by writing to this flow. For example, a stored NONE gives four tabs with
     * no workboard or agit tab.
     */
    internal val _mainTabs = MutableStateFlow(getTabItems(preferenceMainTabType.get()))
    val mainTabs = _mainTabs.asStateFlow()

    /**
     * One slot with DROP_OLDEST means emit in the account link check never suspends. If a
     * collector has not yet taken the previous value, the newer one replaces it.
     */
    private val _isShowKakaoLinkPopup = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val isShowKakaoLinkPopup = _isShowKakaoLinkPopup.asSharedFlow()

    /**
     * flatMapLatest drops the previous account's badge subscription whenever the foreground id
     * changes. Null ids are skipped, so the last count stays until a new account arrives, and the
     * initial value is 0.
     */
    val conversationBadge =
        foregroundAccountId.filterNotNull().flatMapLatest { accountId ->
            MessageBadgeFlow(accountRepository.observeAccountBadge(accountId))
        }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * This flow is cold, so each collector opens its own badge subscription. It holds the message
     * badges of every account but the foreground one.
     */
    val globalSpaceBadge: Flow<Map<AccountId, Int>> = foregroundAccountId
        .filterNotNull()
        .flatMapLatest { accountId ->
            accountRepository.observeAccountBadges().map { badges ->
                badges.filter { it.accountId != accountId }.associate { it.accountId to it.messageBadge }
            }
        }.distinctUntilChanged()

    /**
     * There is no initial value, so observers receive nothing until a first count is posted.
     */
    internal val _workboardBadgeCount = MutableLiveData<Int>()
    val workboardBadgeCount: LiveData<Int> = _workboardBadgeCount

    /**
     * Built only from non-null foreground accounts and shared eagerly. getSelectedTab reads its
     * value and keeps the stored tab while it is still null.
     */
    val space: StateFlow<SpaceDto?> = SpaceFlow(foregroundAccount.filterNotNull())
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Space id of the foreground account, 0 while no account is loaded. */
    val activeSpaceId: Long
        get() = foregroundAccount.value?.space?.id ?: 0L

    private val _openSilentLeaveDialog = MutableStateFlow(false)
    val openSilentLeaveDialog = _openSilentLeaveDialog.asStateFlow()

    internal val _silentLeaveUiState = MutableStateFlow(SilentLeaveUiModel())
    val silentLeaveUiState = _silentLeaveUiState.asStateFlow()

    internal val _enableLeaveConversationQuietly = MutableStateFlow(false)
    val enableLeaveConversationQuietly = _enableLeaveConversationQuietly.asStateFlow()

    /**
     * One buffered slot lets a single emit proceed without waiting for a collector. With the slot
     * full and a subscriber present, the next emit suspends.
     */
    internal val _openSecretConvoDeleteNotice = MutableSharedFlow<Long>(extraBufferCapacity = 1)
    val openSecretConvoDeleteNotice = _openSecretConvoDeleteNotice.asSharedFlow()

    /**
     * Each task runs in its own coroutine, so they proceed concurrently and a slow network call
     * does not hold up the observers or the polling. All of them are cancelled together with
     * viewModelScope.
     */
    init {
        viewModelScope.launch {
            appInfoRepository.fetch()
        }

        viewModelScope.launch {
            adminRepository.pushPublicKey()
        }

        viewModelScope.launch {
            conversationRepository.clearUnregistered()
        }

        viewModelScope.launch {
            workboardRepository.allFetch()
        }

        viewModelScope.launch {
            // 공지사항을 가져 온 뒤 업데이트 다이얼로그를 노출합니다.
            workboardRepository
                .fetchAllAnnouncements()
                .onSuccess {
                    // This check runs only after announcements load successfully. On failure it is
                    // skipped and the error is only logged.
                    updateInfoUseCase.checkMandatoryUpdate()
                }
                .onFailure {
                    Timber.e(it)
                }
        }

        viewModelScope.launch {
            // The observer receives this launch's scope, so whatever it starts there is cancelled
            // with the view model.
            ForegroundAccountObserver(this@MainViewModel).observe(this)
        }

        viewModelScope.launch {
            CurrentAppPropertyObserver(this@MainViewModel).observe()
        }

        viewModelScope.launch {
            mirrorLeaveConversationQuietly()
        }

        viewModelScope.launch {
            syncConversationsOnPropertyChange()
        }

        // Workboard badge: the polling result of a space whose workboard is enabled.
        viewModelScope.launch {
            // flatMapLatest cancels the inner polling flow for the previous property as soon as a
            // new one arrives, so only the latest property's flow runs. Every count from the outer
            // flow is handed to the updater.
            PollingBadgeCountFlow(
                EnabledWorkboardSpaceFlow(spaceRepository.observeCurrentAppProperty())
                    .flatMapLatest { property -> flow { PollingFlatMapLatest(this@MainViewModel).transform(this, property) } }
            ).collect { count ->
                WorkboardBadgeCountUpdater(this@MainViewModel).update(count)
            }
        }
    }

    /**
     * Never returns on its own, because collecting a StateFlow keeps suspending until the caller's
     * coroutine is cancelled. collectLatest cancels a check still running for an earlier id when
     * the id changes. When the flag is false or there is no account, nothing is checked.
     */
    suspend fun isNeedsKakaoAuth(isShowKakaoLinkPopup: Boolean) {
        foregroundAccountId.collectLatest { id ->
            if (id != null && isShowKakaoLinkPopup) {
                checkKakaoAccountLink(id)
            }
        }
    }

    /**
     * 1. 최신버전 앱의 새버전 여부
     * 2. 최신 공지사항의 변경여부
     * 3. 권한요청건수가 존재하는가(관리자 계정인 경우에만)
     */
    fun checkMoreTabBadge(account: AccountEntity) = viewModelScope.launch {
        // The three checks start together as children of this launch, and each one turns any
        // exception into false. Example: installed 1.2.0 against latest 1.3.0 compares below zero,
        // so a new version is reported.
        val hasNewVersion = async {
            runCatching {
                val versionCode = appInfoRepository.getLatestVersion()
                SemVer.COMPARATOR.compare(
                    SemVer.parse(appInfoProvider.versionName()),
                    SemVer.parse(versionCode.latestVersion)
                ) < 0
            }.getOrDefault(false)
        }
        val hasNewNotice = async {
            runCatching {
                updateInfoUseCase.hasNewNotice(account.id)
            }.getOrDefault(false)
        }
        val hasNewRecoveryReq = async {
            // 기기초기화 요청 건수가 존재하는지만 확인 (관리자 계정인 경우에만)
            if (account.user.isSuperAdmin().not()) {
                // For accounts that are not super admins, this returns false without a network
                // call.
                return@async false
            }
            runCatching {
                adminRepository.getDeviceRecoveryRequestCount(account.id).requestCount > 0
            }.getOrDefault(false)
        }


        when {
            // 새버전이 있으면 true
            hasNewVersion.await() -> true

            // 새 공지사항이 있으면 true
            hasNewNotice.await() -> true

            // 마지막으로 권한요청 여부 확인
            else -> hasNewRecoveryReq.await()
        }.apply {
            // The when awaits in order and stops at the first true. The other checks still finish
            // before the launched job completes, because they are its children. postValue allows
            // the result to be set from any thread.
            _moreTabBadgeVisible.postValue(this)
        }
    }

    /** Loads the given space of the foreground account afresh from the server. */
    suspend fun getUpdatedSpace(spaceId: Long): SpaceDto? {
        // Returns null without a request while no foreground account is known.
        val accountId = foregroundAccountId.value ?: return null
        return spaceRepository.getSpace(accountId, spaceId, isActiveSpace = true)
    }

    /** Syncs the conversations of the other signed-in accounts, whose message badges globalSpaceBadge shows. */
    suspend fun updateGlobalSpaceBadgeInfo() {
        // Syncs run one after another, in the order getAllAccounts returns. The foreground account
        // is excluded; a null id excludes none.
        val accountId = foregroundAccountId.value
        accountRepository.getAllAccounts()
            .filter { it.accountId != accountId }
            .forEach { conversationRepository.sync(it.accountId) }
    }

    /**
     * Minute of the last refresh request. It starts null, so the first call always refreshes.
     */
    private var lastPolledMinute: Int? = null

    /** Refreshes the workboard polling (and so its badge) at most once per given minute. */
    suspend fun updateWorkboardBadgeCount(baseMinute: Int) {
        // Example: calls with 5, 5, 6 refresh only on the first and third call. The minute is
        // recorded before the refresh, so a failed refresh is not retried within the same minute,
        // and failures are logged as warnings.
        if (lastPolledMinute == baseMinute) return
        lastPolledMinute = baseMinute
        runCatching { workboardRepository.refreshPolling() }.onFailure(Timber::w)
    }

    // Clears the popup flag once the account link exists; on "not_found_user" emits the stored flag instead.
    private suspend fun checkKakaoAccountLink(accountId: AccountId) {
        // Any other failure is ignored, leaving both the stored flag and the popup stream
        // untouched.
        runCatching {
            accountRepository.getKakaoAccountLink()
        }.onSuccess {
            preferenceProvider.isShowKakaoLinkPopup.set(accountId, false)
        }.onFailure { e ->
            if (e is NeroError && e.code == "not_found_user") {
                val isShow: Boolean = preferenceProvider.isShowKakaoLinkPopup.get(accountId)
                _isShowKakaoLinkPopup.emit(isShow)
            }
        }
    }

    /**
     * Reads the stored tab. A workboard or agit tab is mapped to the tab type the current space
     * actually has: a space switched from workboard to agit yields AGIT, and a space with neither
     * yields null. Other tabs, or any tab while space is still null, are returned unchanged.
     */
    suspend fun getSelectedTab(): MainTabType? {
        return preferenceCurrentMainTab.get().let { mainTabType ->
            val currentSpace = space.value ?: return mainTabType
            when (mainTabType) {
                MainTabType.WORKBOARD, MainTabType.AGIT -> {
                    when (workboardRepository.getWorkboardTabType(currentSpace.id)) {
                        WorkboardTabType.WORKBOARD -> MainTabType.WORKBOARD
                        WorkboardTabType.AGIT -> MainTabType.AGIT
                        WorkboardTabType.NONE -> null
                    }
                }

                else -> mainTabType
            }
        }
    }

    /**
     * Only the workboard tab can require an update. Example: installed 2.1.0 with minimum 2.2.0
     * compares below zero, so the result is true. A missing account makes requireNotNull throw,
     * and that, like any request or parse failure, gives false.
     */
    suspend fun isNeedUpdate(mainTabType: MainTabType) = when (mainTabType) {
        MainTabType.WORKBOARD -> {
            runCatching {
                val workboardClientVersion = workboardRepository.getClientVersion(
                    requireNotNull(foregroundAccountId.value)
                )
                val currentVersion = SemVer.parse(appInfoProvider.versionName())
                val workboardMinimumVersion = SemVer.parse(workboardClientVersion.minimumVersion)
                SemVer.COMPARATOR.compare(currentVersion, workboardMinimumVersion) < 0
            }.getOrElse { false }
        }

        else -> {
            false
        }
    }

    companion object {

        /**
         * 180,000 ms, used as the wait between refreshes in workboardBadgeCountPolling.
         */
        const val INTERVAL = 1000L * 60 * 3 // 3 minute

    /**
     * MY, conversation list, app list and MORE always appear in that order. WORKBOARD or AGIT
     * inserts its tab third, so those types give five items and NONE gives four.
     */
    fun getTabItems(mainTabType: WorkboardTabType): List<TabItem> {
        return when (mainTabType) {
            WorkboardTabType.WORKBOARD -> listOf(
                TabItem.MY_TAB,
                TabItem.CONVO_LIST_TAB,
                TabItem.WORKBOARD_TAB,
                TabItem.APP_LIST_TAB,
                TabItem.MORE_TAB
            )

            WorkboardTabType.AGIT -> listOf(
                TabItem.MY_TAB,
                TabItem.CONVO_LIST_TAB,
                TabItem.AGIT_TAB,
                TabItem.APP_LIST_TAB,
                TabItem.MORE_TAB
            )

            WorkboardTabType.NONE -> listOf(
                TabItem.MY_TAB,
                TabItem.CONVO_LIST_TAB,
                TabItem.APP_LIST_TAB,
                TabItem.MORE_TAB
            )
        }
    }
    }

    /**
     * The return inside runCatching exits leave itself when no account is known, doing nothing.
     * The notification channel is deleted only after the leave call succeeds. Any failure goes to
     * handleNeroError and is then logged.
     */
    suspend fun leave(id: Long, isSilent: Boolean) {
        runCatching {
            val accountId = foregroundAccountId.value ?: return
            conversationRepository.leaveConversation(accountId, id, isSilent)
            notificationChannelManager.deleteChannel(accountId)
        }.onFailure(::handleNeroError).onFailure(Timber::w)
    }

    fun openDialog(value: Boolean) {
        // update with a constant simply sets the value. StateFlow skips equal values, so repeating
        // the same flag does not notify collectors again.
        _openSilentLeaveDialog.update { value }
    }

    fun setCurrentTab(mainTabType: MainTabType) {
        // The preference is written unless the foreground id equals AccountId.EMPTY.
        if (foregroundAccountId.value != AccountId.EMPTY) {
            preferenceCurrentMainTab.set(mainTabType)
        }
    }

    suspend fun workboardBadgeCountPolling() {
        // Waits a full INTERVAL before the first refresh, then repeats until the calling coroutine
        // is cancelled, since delay is cancellable. An exception from refreshPolling ends the loop
        // and propagates to the caller.
        repeat(Int.MAX_VALUE) {
            delay(INTERVAL)
            workboardRepository.refreshPolling()
        }
    }
}
