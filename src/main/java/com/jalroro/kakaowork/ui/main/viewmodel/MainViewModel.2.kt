package com.jalroro.kakaowork.ui.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.teltevio.videoroomkit.helper.SemVer
import com.jalroro.kakaowork.common.util.requireNotNull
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

class MainViewModel(
    private val appInfoRepository: AppInfoRepository,
    private val adminRepository: AdminRepository,
    private val conversationRepository: ConversationRepository,
    private val workboardRepository: WorkboardRepository,
    private val updateInfoUseCase: UpdateInfoUseCase,
    private val preferenceProvider: PreferenceProvider,
    private val appInfoProvider: AppInfoProvider,
    private val accountRepository: AccountRepository,
    private val favoriteRepository: FavoriteRepository,
    private val spaceRepository: SpaceRepository,
    private val e3Repository: E3Repository,
    private val e3V2Repository: E3V2Repository,
    private val activateEmergencyV2UseCase: ActivateEmergencyV2UseCase,
    private val manageDeviceRepository: ManageDeviceRepository,
    private val messageNotificationProvider: MessageNotificationProvider,
    private val notificationChannelManager: NotificationChannelManager,
) : ViewModel() {

    /**
     * Collection starts at construction, and value stays null until the repository emits. Readers
     * below treat null as no account.
     */
    private val foregroundAccountId: StateFlow<AccountId?> = accountRepository.observeForegroundAccountId()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val foregroundAccount = accountRepository.observeForegroundAccount()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val preferenceCurrentMainTab = preferenceProvider.getCurrentMainTab()
    private val preferenceMainTabType = preferenceProvider.getMainTabType()

    private val _moreTabBadgeVisible = MutableLiveData<Boolean>()
    val moreTabBadgeVisible: LiveData<Boolean> = _moreTabBadgeVisible

    /**
     * emit suspends until every collector has received the value. With no collector it returns at
     * once and the value is lost.
     */
    private val _v2ActivatedAlert = MutableSharedFlow<Unit>()
    val v2ActivatedAlert = _v2ActivatedAlert.asSharedFlow()

    private val _recoveryKey: MutableStateFlow<Pair<String, Long>> = MutableStateFlow(Pair("", 0L))
    val recoveryKey = _recoveryKey.asStateFlow()

    /**
     * Tabs are built once from the stored board type at construction.
     */
    private val _mainTabs = MutableStateFlow(getTabItems(preferenceMainTabType.get()))
    val mainTabs = _mainTabs.asStateFlow()

    /**
     * emit never suspends, and a slow collector gets only the newest pending value. With no
     * collector, emissions are dropped.
     */
    private val _isShowKakaoLinkPopup = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val isShowKakaoLinkPopup = _isShowKakaoLinkPopup.asSharedFlow()

    /**
     * A switch of foreground account cancels the previous account's badge stream. The value stays
     * 0 until the first badge arrives.
     */
    val conversationBadge =
        foregroundAccountId.filterNotNull().flatMapLatest { accountId ->
            conversationRepository.getBadge(accountId)
        }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * This flow is cold, so each collector opens its own badge subscription.
     */
    val globalSpaceBadge: Flow<Int> = foregroundAccountId
        .filterNotNull()
        .flatMapLatest { accountId ->
            workboardRepository.getGlobalSpaceBadge(accountId)
        }.distinctUntilChanged()

    private val _workboardBadgeCount = MutableLiveData<Int>()
    val workboardBadgeCount: LiveData<Int> = _workboardBadgeCount

    /**
     * A failed lookup becomes null, so null means either not yet loaded or failed.
     */
    val space: StateFlow<SpaceDto?> = foregroundAccount.filterNotNull().map {
        val space = spaceRepository.get(it.id)
        space.getOrNull()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _openSilentLeaveDialog = MutableStateFlow(false)
    val openSilentLeaveDialog = _openSilentLeaveDialog.asStateFlow()

    private val _silentLeaveUiState = MutableStateFlow(SilentLeaveUiModel())
    val silentLeaveUiState = _silentLeaveUiState.asStateFlow()

    private val _enableLeaveConversationQuietly = MutableStateFlow(false)
    val enableLeaveConversationQuietly = _enableLeaveConversationQuietly.asStateFlow()

    /**
     * One pending emission fits in the buffer. A second emit before collection suspends until the
     * first is consumed.
     */
    private val _openSecretConvoDeleteNotice = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val openSecretConvoDeleteNotice = _openSecretConvoDeleteNotice.asSharedFlow()

    /**
     * These jobs start together and do not wait on one another.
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

        // The mandatory-update check runs only after announcements load successfully. If the fetch
        // fails, the error is only logged and no update check happens in this session.
        viewModelScope.launch {
            // 공지사항을 가져 온 뒤 업데이트 다이얼로그를 노출합니다.
            workboardRepository
                .fetchAllAnnouncements()
                .onSuccess {
                    updateInfoUseCase.checkMandatoryUpdate()
                }
                .onFailure {
                    Timber.e(it)
                }
        }
    }

    // Clears the popup flag once the account link exists; on "not_found_user" emits the stored flag instead.
    private suspend fun checkKakaoAccountLink(accountId: AccountId) {
        // Errors other than not_found_user leave both the preference and the popup flow untouched.
        runCatching {
            accountRepository.getKakaoAccountLink()
        }.onSuccess {
            preferenceProvider.isShowKakaoLinkPopup().set(accountId, false)
        }.onFailure { e ->
            if (e is NeroError && e.code == "not_found_user") {
                val isShow: Boolean = preferenceProvider.isShowKakaoLinkPopup().get(accountId)
                _isShowKakaoLinkPopup.emit(isShow)
            }
        }
    }

    /**
     * If the space has not loaded yet, or failed to load, the stored tab is returned as is.
     * Otherwise a stored WORKBOARD or AGIT is remapped to the space's actual board type, and null
     * means the space has no board tab.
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
     * Any failure returns false, so the tab opens. This covers a missing foreground account, a
     * failed version fetch and an unparseable version. For example, current 1.2.0 against minimum
     * 1.3.0 compares below zero and gives true.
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

    private fun getTabItems(mainTabType: WorkboardTabType): List<TabItem> {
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

    suspend fun leave(id: Long, isSilent: Boolean) {
        runCatching {
            // This return leaves the whole function when there is no foreground account, so
            // nothing is called.
            val accountId = foregroundAccountId.value ?: return
            conversationRepository.leaveConversation(accountId, id, isSilent)
            // The channel is removed only after the leave call succeeds. A failure goes to
            // handleNeroError first and is then logged.
            notificationChannelManager.deleteChannel(accountId)
        }.onFailure(::handleNeroError).onFailure(Timber::w)
    }

    fun openDialog(value: Boolean) {
        _openSilentLeaveDialog.update { value }
    }

    fun setCurrentTab(mainTabType: MainTabType) {
        // A null id also passes this check. Only AccountId.EMPTY skips persisting.
        if (foregroundAccountId.value != AccountId.EMPTY) {
            preferenceCurrentMainTab.set(mainTabType)
        }
    }

    companion object {

        /**
         * 1000 * 60 * 3 = 180000 ms.
         */
        const val INTERVAL = 1000L * 60 * 3 // 3 minute
    }

    /**
     * The loop runs until the calling coroutine is cancelled or refreshPolling throws. The first
     * refresh comes only after one full interval.
     */
    suspend fun workboardBadgeCountPolling() {
        repeat(Int.MAX_VALUE) {
            delay(INTERVAL)
            workboardRepository.refreshPolling()
        }
    }
}
