/*
 * Backs a calendar push-notification setting screen for the foreground account. It exposes three
 * flows: the stored account setting, whether calendar reminders count as enabled, and a label
 * naming the subscribed calendars. At construction it fixes the account id, then starts observing
 * the repository's setting flow, loads the subscribed calendars once, and asks the repository to
 * sync preferences, each in its own coroutine. The toggle changes no local state itself; it only
 * writes a new push preference through the repository.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import android.app.AlarmManager
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.common.util.versionedCanScheduleExactAlarms
import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.CalendarRepository
import com.jalroro.kakaowork.internal.withLoading
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CalendarNotificationSettingViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val accountRepository: AccountRepository,
    private val accountSettingRepository: AccountSettingRepository,
    private val calendarRepository: CalendarRepository,
) : ViewModel() {

    /**
     * Created on first use, which is when the enabled flag is first computed.
     */
    internal val alarmManager by lazy { context.getSystemService(Context.ALARM_SERVICE) as AlarmManager }
    /**
     * Passed through the project's requireNotNull before being stored; every repository call below
     * uses this one id.
     */
    private val accountId: AccountId = accountRepository.getForegroundAccountId().let {
        requireNotNull(it)
        it
    }
    /**
     * Stays null until bindAccountSetting first emits; refresh and the toggle do nothing while it
     * is null.
     */
    private val _accountSetting = MutableStateFlow<AccountSettingEntity?>(null)
    val accountSetting: StateFlow<AccountSettingEntity?> = _accountSetting

    private val _calendarEnable = MutableStateFlow(false)
    val calendarEnable = _calendarEnable.asStateFlow()

    private val _calendar = MutableStateFlow("")
    val calendar: StateFlow<String> = _calendar

    init {
        // accountSetting starts as null, so real data reaches the flag through the collector
        // below.
        refresh()

        viewModelScope.launch {
            // collectLatest drops work on an older setting once a newer one arrives; the flag is
            // derived the same way as in refresh.
            accountSettingRepository.bindAccountSetting(accountId = accountId).collectLatest {
                _accountSetting.value = it
                _calendarEnable.update { _ ->
                    it.pushPrefDto.isEnabledCalendarReminder && alarmManager.versionedCanScheduleExactAlarms()
                }
            }
        }

        viewModelScope.launch(ignoreExceptionHandler) {
            // Loaded once here; the label stays empty when no calendars are returned.
            val calendarList = calendarRepository.getSubscribedCalendars(accountId)
            _calendar.value = when {
                calendarList.size == 1 -> {
                    calendarList.first().summary
                }

                // The count excludes the first calendar, for example three calendars with the first
                // named "A" give "A외 2".
                calendarList.size > 1 -> {
                    "${calendarList.first().summary}외 ${calendarList.size - 1}"
                }

                else -> {
                    ""
                }
            }
        }

        viewModelScope.launch(ignoreExceptionHandler) {
            // Runs separately, so syncing does not wait for the calendar load.
            accountSettingRepository.syncPreferences(accountId)
        }
    }

    // Reminders count as enabled only while the setting is on and exact alarms may be scheduled.
    fun refresh() {
        viewModelScope.launch {
            accountSetting.value?.let {
                _calendarEnable.update { _ ->
                    it.pushPrefDto.isEnabledCalendarReminder && alarmManager.versionedCanScheduleExactAlarms()
                }
            }
        }
    }

    /**
     * Turning reminders off adds "calendar_reminder" to the disallowed events, and turning them on
     * removes it. The analytics value names the state being switched to, so "off" is sent while
     * reminders are currently on. Nothing is logged or written before a setting has loaded.
     */
    fun toggleCalendarPushEnable() {
        viewModelScope.launch {
            withLoading {
                val pushPref = accountSetting.value?.pushPrefDto ?: return@withLoading
                Analytics.event(
                    page = "더보기_알림_캘린더 푸시 알림 상세",
                    actionName = "캘린더 푸시 알림 클릭",
                    map = mapOf("toggle" to (if (pushPref.isEnabledCalendarReminder) "off" else "on"))
                )
                // The branch checks only isEnabledCalendarReminder and not exact-alarm permission.
                // If the setting is on but exact alarms are denied, the screen shows off, yet a
                // tap turns the setting off.
                accountSettingRepository.setPushPref(
                    accountId,
                    pushPref.copy(
                        disallowPushEvents = if (pushPref.isEnabledCalendarReminder) {
                            pushPref.disallowPushEvents + "calendar_reminder"
                        } else {
                            pushPref.disallowPushEvents - "calendar_reminder"
                        }
                    )
                )
            }
        }
    }
}
