/*
 * Builds the version settings screen's state. At creation it fills in the installed version, then
 * asks the repository for the latest version and the use case for a release-note badge, and each
 * step merges its result into one state flow. The steps run one after another in a single
 * coroutine. A failing remote check only leaves its fields at their defaults.
 */
package com.jalroro.kakaowork.ui.setting.version

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.helper.SemVer
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import com.jalroro.kakaowork.domain.usecase.badge.UpdateInfoUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VerInfoViewModel(
    val context: Context,
    val preferenceProvider: PreferenceProvider,
    val appInfoRepository: AppInfoRepository,
    val updateInfoUseCase: UpdateInfoUseCase,
    val endPointProvider: EndPointProvider,
    val accountRepository: AccountRepository,
) : ViewModel() {

    /**
     * Read once at construction and reused by checkReleaseNote for the badge lookup.
     */
    private val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()

    data class VersionInfoUiState(
        val currentVersion: String = "",
        val latestVersion: String = "",
        val conferenceVersion: String = " ",
        val needUpdate: Boolean = false,
        val isShownVersionProfile: Boolean = false,
        val hasUpdateBadge: Boolean = false
    )

    /**
     * Only code in this module can write the state. Each update copies the previous value, so
     * fields set by earlier steps survive later ones.
     */
    internal val _uiStateFlow: MutableStateFlow<VersionInfoUiState> =
        MutableStateFlow(VersionInfoUiState())
    val uiStateFlow: StateFlow<VersionInfoUiState> = _uiStateFlow.asStateFlow()

    init {

        // The order matters: the current version appears before the slower remote checks, and the
        // badge check waits for the latest-version check to finish.
        viewModelScope.launch(ignoreExceptionHandler) {
            val versionName = versionName()
            _uiStateFlow.update {

                val currentVersionText = context.getString(R.string.current_version)
                val currentVersion = "$currentVersionText $versionName"
                it.copy(currentVersion = currentVersion)
            }

            checkLatestVersion()
            checkReleaseNote()
        }
    }

    private suspend fun checkLatestVersion() {
        // Any failure from the repository or the comparison is swallowed, which leaves
        // latestVersion empty and needUpdate false.
        runCatching {
            val latestVersion = appInfoRepository.getLatestVersion().latestVersion
            // An update is needed when the installed version is older than the latest one
            val needUpdate = SemVer.tryCompare(versionName(), latestVersion) < 0

            latestVersion to needUpdate
        }.onSuccess { (latestVersion, needUpdate) ->
            _uiStateFlow.update {
                val latestVersionText = context.getString(R.string.latest_version)
                // For example, installed 1.2.0 against latest 1.3.0 shows 1.3.0 with needUpdate
                // true. Otherwise the installed version name is shown again as the latest.
                val latestVersionInfo =
                    "$latestVersionText ${if (needUpdate) latestVersion else versionName()}"
                it.copy(latestVersion = latestVersionInfo, needUpdate = needUpdate)
            }
        }
    }

    private suspend fun checkReleaseNote() {
        // A failed lookup leaves hasUpdateBadge at its default of false.
        runCatching {
            val hasUpdateBadge = updateInfoUseCase.hasNewReleaseNote(foregroundAccountId)
            _uiStateFlow.update {
                it.copy(hasUpdateBadge = hasUpdateBadge)
            }
        }
    }

    // The installed package's version name.
    private fun versionName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    companion object {
        /** Quiet time in ms before a typed search query is looked up. */
        const val SEARCH_DEBOUNCE_TIMEOUT = 300L
    }
}
