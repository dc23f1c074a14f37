/*
 * Holds the state for the More screen, computed from the foreground account stream and the stored
 * latest version. Each non-null account loads its space property. Each account change rechecks
 * notices. Each new stored version is compared with the installed one. The notice and version
 * flags are merged into one badge flag. Tab reselection sends one-off scroll-to-top events, and
 * syncAccount starts a background account sync.
 */
package com.jalroro.kakaowork.ui.main.more.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.airbnb.lottie.utils.GammaEvaluator
import io.teltevio.videoroomkit.helper.SemVer
import com.jalroro.kakaowork.domain.provider.AppInfoProvider
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.usecase.badge.UpdateInfoUseCase

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MoreViewModel(
    private val context: Context?,
    internal val preferenceProvider: PreferenceProvider,
    private val accountRepository: AccountRepository,
    private val updateInfoUseCase: UpdateInfoUseCase?,
    private val spaceRepository: SpaceRepository,
    private val appInfoProvider: AppInfoProvider
) : ViewModel() {

    /**
     * Started eagerly so that value holds the current account even with no collectors; it is null
     * until the repository emits.
     */
    val foregroundAccount = accountRepository
        .observeForegroundAccount()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _spaceAppProperty = MutableLiveData<SpaceProperty>()
    val spaceAppProperty get() = _spaceAppProperty

    private val _hasNewNotice = MutableLiveData<Boolean>()
    val hasNewNotice get() = _hasNewNotice

    private val _hasNewVersion = MutableLiveData<Boolean>()
    val hasNewVersion get() = _hasNewVersion

    private val _scrollToTop = MutableSharedFlow<Unit>()
    val scrollToTop get() = _scrollToTop.asSharedFlow()

    /**
     * True when either flag is true; a flag not yet posted counts as false. For example, notice
     * true and version unset gives true.
     */
    val hasNewBadge: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(hasNewNotice) {
            value = it || hasNewVersion.value ?: false
        }
        addSource(hasNewVersion) {
            value = it || hasNewNotice.value ?: false
        }
    }

    init {
        // Null accounts are filtered out, so the space property keeps its last value while no
        // account is in the foreground.
        foregroundAccount
            .filterNotNull()
            .map { spaceRepository.getCurrentSpaceAppProperty(it.id) }
            .onEach { _spaceAppProperty.postValue(it) }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            // distinctUntilChanged skips the comparison when the same stored version is emitted
            // again.
            preferenceProvider.latestVersion
                .asFlow()
                .distinctUntilChanged()
                .collect { latestVersion ->
                    val newVersionAvailable = SemVer.tryCompare(appInfoProvider.versionName(), latestVersion as String) < 0
                    _hasNewVersion.postValue(newVersionAvailable)
                }
        }

        viewModelScope.launch {
            // collectLatest cancels an unfinished notice check when the account changes, so a
            // result for a replaced account is not posted.
            foregroundAccount.collectLatest {
                _hasNewNotice.postValue(hasNewNotice(it))
            }
        }
    }

    /**
     * A null account gives false without calling the use case.
     */
    private suspend fun hasNewNotice(account: AccountEntity?): Boolean = when {
        account == null -> false
        else -> updateInfoUseCase!!.hasNewNotice(account.id)
    }

    /** Looks again for notices newer than the last seen time, e.g. right after notices were opened. */
    fun checkHasNewNotice() {
        viewModelScope.launch {
            _hasNewNotice.postValue(hasNewNotice(foregroundAccount.value))
        }
    }

    fun onTabIconReselected() {
        viewModelScope.launch {
            // With no replay or buffer, only collectors active at this moment receive the event;
            // with none, it is dropped.
            _scrollToTop.emit(Unit)
        }
    }

    @Suppress("SwallowedException")
    fun syncAccount() {
        viewModelScope.launch {
            // Any failure is discarded, so callers get no sign that the sync failed.
            try {
                accountRepository.syncAccount()
            } catch (e: Throwable) {
                // Sync failures are ignored.
            }
        }
    }
}
