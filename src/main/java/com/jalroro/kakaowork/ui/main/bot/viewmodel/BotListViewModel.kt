/*
 * Loads the foreground account's shortcut list and categorized bot list, and decides whether the
 * marketing banner shows. A change of foreground account or a call to refresh pushes the account
 * id into refreshFlow, which starts both loads; each load writes its own field of botListState.
 * The banner flag combines the server setting with the account's stored dismiss time. Clicks and
 * tab reselection become one-off events the screen collects from openLink and scrollToTop.
 */
package com.jalroro.kakaowork.ui.main.bot.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.throttleLatest
import com.jalroro.kakaowork.ui.main.bot.BotItemEvent
import com.jalroro.kakaowork.ui.main.bot.MarketingBannerEvent
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.BotRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.util.Util
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class BotListViewModel(
    private val botRepository: BotRepository,
    private val accountRepository: AccountRepository,
    private val spaceRepository: SpaceRepository,
    private val preferenceProvider: PreferenceProvider,
    featureFlagProvider: FeatureFlagProvider
) : ViewModel() {
    /**
     * Shared eagerly so value is readable from refresh() before any collector subscribes; null
     * until the repository emits.
     */
    val foregroundAccount = accountRepository
        .observeForegroundAccount()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Shortcut and bot lists are updated separately via copy, so one load finishing never
     * overwrites the other's result.
     */
    private val _botListState = MutableStateFlow(BotListState())
    val botListState = _botListState.asStateFlow()

    private val _scrollToTop = MutableSharedFlow<Unit>()
    val scrollToTop = _scrollToTop.asSharedFlow()

    private val _showBanner = MutableStateFlow(false)
    val showBanner = _showBanner.asStateFlow()

    /**
     * Single entry for reload requests, fed both by account changes and by refresh().
     */
    private val refreshFlow = MutableSharedFlow<AccountId>()

    init {
        viewModelScope.launch {
            // Accounts whose user id is zero or negative never trigger a load.
            foregroundAccount
                .filterNotNull()
                .filter { it.user.id > 0 }
                .collect { refreshFlow.emit(it.id) }
        }
        viewModelScope.launch {
            // Requests pass through throttleLatest(500) before loading, so rapid account changes
            // and refresh calls share this path.
            refreshFlow
                .throttleLatest(500)
                .onEach { accountId ->
                    viewModelScope.launch {
                        // Any failure becomes an empty list, clearing shortcuts shown from an
                        // earlier load.
                        runCatching { botRepository.getShortcutList(accountId) }
                            .getOrDefault(emptyList())
                            .let { items -> _botListState.update { state -> state.copy(shortCutList = items) } }
                    }
                    viewModelScope.launch {
                        runCatching {
                            val botList = botRepository.getBotList(accountId)
                            // Bots are indexed by id so categories can reference them; with
                            // duplicate ids the last bot wins.
                            val map = botList.items.associateBy { bot -> bot.id }
                            val categories = botList.categories.map { category ->
                                CategorizedBot(category, category.ids.mapNotNull { id -> map[id] })
                            }
                            return@runCatching categories
                        }
                            .getOrElse { emptyList() }
                            .let { categories -> _botListState.update { it.copy(botList = categories) } }
                    }
                }
                .catch { Timber.e(it) }
                .collect()
        }
        viewModelScope.launch {
            spaceRepository.observeCurrentAppProperty()
                .map { it.marketingBannerEnable }
                .combineTransform(
                    accountRepository.observeForegroundAccountId()
                        .filterNotNull()
                        .transformLatest {
                            // transformLatest drops the previous account's dismiss-time flow when
                            // the foreground account id changes.
                            emitAll(preferenceProvider.dismissBannerAt.asFlow(it))
                        }
                ) { enabledFromServer, dismissBannerAt ->
                    // The banner stays hidden for the rest of the day it was dismissed on
                    emit(enabledFromServer && (dismissBannerAt == 0L || !Util.isToday(dismissBannerAt)))
                }
                .collectLatest {
                    _showBanner.value = it
                }
        }
    }

    /**
     * Does nothing while there is no foreground account.
     */
    fun refresh() {
        viewModelScope.launch {
            foregroundAccount.value?.let {
                refreshFlow.emit(it.id)
            }
        }
    }

    /**
     * Links the screen opens: a tapped bot's link or the banner's page. No replay; one pending link
     * is buffered.
     */
    private val _openLink = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val openLink = _openLink.asSharedFlow()

    /**
     * Events other than Click are ignored.
     */
    fun onBotItemEvent(event: BotItemEvent) {
        if (event is BotItemEvent.Click) {
            // The result of tryEmit is ignored, so a link that cannot be emitted at once is
            // dropped rather than suspending.
            _openLink.tryEmit(event.bot.link)
        }
    }

    fun onMarketingBannerEvent(event: MarketingBannerEvent) {
        when (event) {
            MarketingBannerEvent.Click -> {
                Analytics.event("Apps", "배너 클릭", null)
                _openLink.tryEmit(BANNER_URL)
            }

            MarketingBannerEvent.Close -> {
                Analytics.event("Apps", "배너_닫기 버튼_클릭", null)
                // With no foreground account nothing is recorded; otherwise the dismiss time is
                // stored per account, which hides the banner for the rest of the day.
                accountRepository.getForegroundAccountId()?.let { accountId ->
                    preferenceProvider.dismissBannerAt[accountId] = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * Emitted from a coroutine because the flow has no buffer and emit suspends until collectors
     * receive it.
     */
    fun onTabIconReselected() {
        viewModelScope.launch {
            _scrollToTop.emit(Unit)
        }
    }

    companion object {
        const val BANNER_URL = "https://vendor.example/service/workspace"
    }
}
