/*
 * Exposes the alarm settings screen state for the foreground account by merging the stored account
 * setting stream with OS notification and exact-alarm permissions. The constructor calls refresh,
 * which loads the work-schedule flags and syncs preferences, then subscribes to
 * bindAccountSetting, and each emission rebuilds AlarmSettingState. The setters write through the
 * repositories without touching local state, so the screen changes when the subscribed flow emits
 * again. The two push-pref setters copy the last received pushPrefDto and do nothing until a
 * setting has arrived.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import android.app.AlarmManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.common.util.versionedCanScheduleExactAlarms
import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AlarmSettingViewModel(
    private val context: Context,
    private val accountRepository: AccountRepository,
    private val accountSettingRepository: AccountSettingRepository,
    private val spaceRepository: SpaceRepository,
) : ViewModel() {
    /**
     * Null until bindAccountSetting first emits; refresh and the push-pref setters read it and
     * skip their work while it is null.
     */
    private val _accountSetting = MutableStateFlow<AccountSettingEntity?>(null)
    val accountSetting: StateFlow<AccountSettingEntity?> = _accountSetting

    private val _enableWorkTimeSystem = MutableStateFlow(true)
    val enableWorkTimeSystem: StateFlow<Boolean> = _enableWorkTimeSystem

    /**
     * Lazy, so the system service is fetched only when the calendar flag is first computed.
     */
    private val alarmManager by lazy { context.getSystemService(Context.ALARM_SERVICE) as AlarmManager }
    private val _settingState = MutableStateFlow(AlarmSettingState())
    val settingState = _settingState.asStateFlow()

    /**
     * Resolved once at construction and used by every call here except refresh's sync block, which
     * looks the foreground account up again.
     */
    private val accountId: AccountId = requireNotNull(accountRepository.getForegroundAccountId())

    // Whether notifications for this app are allowed in the OS settings
    private val enableOsAppAlarm: Boolean
        get() = NotificationManagerCompat.from(context).areNotificationsEnabled()

    init {
        // refresh's permission block acts only once _accountSetting holds a value, which only the
        // collector below sets.
        refresh()

        viewModelScope.launch {
            accountSettingRepository
                .bindAccountSetting(accountId)
                .collectLatest { accountSetting ->
                    _accountSetting.value = accountSetting
                    // prev is ignored and every field is rebuilt from the new setting. The global
                    // alarm shows as on only when both flags hold: allowPush true with OS
                    // notifications blocked gives false. The calendar flag likewise needs
                    // exact-alarm permission.
                    _settingState.update { prev ->
                        AlarmSettingState(
                            enableOsAppAlarm = enableOsAppAlarm,
                            enableGlobalAlarm = accountSetting.allowPush && enableOsAppAlarm,
                            enableDoNotDisturb = accountSetting.enableDoNotDisturb,
                            enableVibrationGlobalAlarm = accountSetting.enableVibrationGlobalAlarm,
                            isEnabledCalendarSetting = accountSetting.pushPrefDto.isEnabledCalendarReminder && alarmManager.versionedCanScheduleExactAlarms(),
                            isEnabledTaskSetting = accountSetting.pushPrefDto.isEnabledTaskPush,
                            hideMessageState = accountSetting.hideMessageType,
                        )
                    }
                }
        }
    }

    /**
     * Re-reads OS permission state into settingState without waiting for a new emission from the
     * account setting flow.
     */
    fun refresh() {
        // If this block fails, _enableWorkTimeSystem keeps its previous value, which starts as
        // true.
        viewModelScope.launch(ignoreExceptionHandler) {
            val appProperty = spaceRepository.getCurrentSpaceAppProperty(accountId)
            // Either the internal or the external work schedule is enough to enable it.
            _enableWorkTimeSystem.value =
                appProperty.enableWorkSchedule || appProperty.enableExternalWorkSchedule
        }

        viewModelScope.launch(ignoreExceptionHandler) {
            val accountId = requireNotNull(accountRepository.getForegroundAccountId())
            accountSettingRepository.syncPreferences(accountId)
        }

        // Recomputes only the permission-dependent fields (OS alarm, global alarm, calendar) and
        // carries the rest over from prev.
        viewModelScope.launch {
            accountSetting.value?.let { accountSetting ->
                _settingState.update { prev ->
                    AlarmSettingState(
                        enableOsAppAlarm = enableOsAppAlarm,
                        enableGlobalAlarm = accountSetting.allowPush && enableOsAppAlarm,
                        enableDoNotDisturb = prev.enableDoNotDisturb,
                        enableVibrationGlobalAlarm = prev.enableVibrationGlobalAlarm,
                        isEnabledCalendarSetting = accountSetting.pushPrefDto.isEnabledCalendarReminder && alarmManager.versionedCanScheduleExactAlarms(),
                        isEnabledTaskSetting = prev.isEnabledTaskSetting,
                        hideMessageState = prev.hideMessageState
                    )
                }
            }
        }
    }

    fun setCurrentAlarmSound(alarmSounds: AlarmSounds) {
        viewModelScope.launch {
            accountSettingRepository.setAlarmSound(
                accountId,
                alarmSounds
            )
        }
    }

    fun setPushEnable(allowPush: Boolean) {
        viewModelScope.launch {
            // Returns without writing when no setting has been received yet; copy keeps every
            // other pref field unchanged.
            val currentDevicePref = accountSetting.value?.pushPrefDto ?: return@launch
            val newDevicePref = currentDevicePref.copy(
                allowPush = allowPush
            )
            // _accountSetting is not updated here, so settingState changes only when
            // bindAccountSetting emits again.
            accountSettingRepository.setPushPref(
                accountId,
                newDevicePref
            )
        }
    }

    /**
     * Writes doNotDisturb into enableDoNotDisturb, with the same null guard and write path as
     * setPushEnable.
     */
    fun setPushEnableOnlyWorkTime(doNotDisturb: Boolean) {
        viewModelScope.launch {
            val currentDevicePref = accountSetting.value?.pushPrefDto ?: return@launch
            val newDevicePref = currentDevicePref.copy(
                enableDoNotDisturb = doNotDisturb
            )
            accountSettingRepository.setPushPref(
                accountId,
                newDevicePref
            )
        }
    }

    /**
     * Passes the flag straight to the repository, so unlike the push-pref setters it works before
     * any setting has been received.
     */
    fun setVibration(enableVibration: Boolean) {
        viewModelScope.launch {
            accountSettingRepository.setVibration(accountId, enableVibration)
        }
    }
}
