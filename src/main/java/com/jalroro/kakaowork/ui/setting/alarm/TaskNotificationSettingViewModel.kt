/*
 * Holds the foreground account's setting for the task notification screen and writes task push
 * changes back. Init starts two coroutines: one collects the repository's bound setting into a
 * StateFlow, and the other requests a preference sync. changeTaskNotification reads the latest
 * collected setting, so it has an effect only after the first emission. It saves an edited push
 * preference through the repository.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.data.source.remote.model.DevicePrefDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.internal.withLoading
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class TaskNotificationSettingViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val accountSettingRepository: AccountSettingRepository,
) : ViewModel() {

    // Construction throws when there is no foreground account.
    private val accountId: AccountId = requireNotNull(accountRepository.getForegroundAccountId())
    /**
     * Null until the repository's flow first emits.
     */
    private val _accountSetting = MutableStateFlow<AccountSettingEntity?>(null)
    val accountSetting: StateFlow<AccountSettingEntity?> = _accountSetting

    init {
        viewModelScope.launch {
            // Each emission overwrites the value, so accountSetting holds the latest setting the
            // repository delivered.
            accountSettingRepository.bindAccountSetting(accountId = accountId).collectLatest {
                _accountSetting.value = it
            }
        }

        // Sync failures go to ignoreExceptionHandler instead of the default uncaught-exception
        // path.
        viewModelScope.launch(ignoreExceptionHandler) {
            accountSettingRepository.syncPreferences(accountId)
        }
    }

    /** Task pushes are disabled by listing "tasks_changed" in disallowPushEvents. */
    fun changeTaskNotification(enable: Boolean) {
        // Save errors go to showErrorToastHandler.
        viewModelScope.launch(showErrorToastHandler) {
            withLoading {
                // Without a loaded setting, nothing is saved.
                val pushPref = accountSetting.value?.pushPrefDto ?: return@withLoading
                accountSettingRepository.setPushPref(
                    accountId,
                    pushPref.copy(
                        disallowPushEvents = if (enable) {
                            pushPref.disallowPushEvents - DevicePrefDto.TASK_CHANGED
                        } else {
                            // Removing before adding leaves a single entry when it was already
                            // listed. For example, [a, TASK_CHANGED] stays [a, TASK_CHANGED]
                            // rather than gaining a second copy.
                            pushPref.disallowPushEvents - DevicePrefDto.TASK_CHANGED + DevicePrefDto.TASK_CHANGED
                        }
                    )
                )
            }
        }
    }
}
