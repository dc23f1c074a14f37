/*
 * Builds the version and alarm settings view models on Robolectric, runs the main looper until
 * their startup work has posted state, and then reads that state. versionState feeds a
 * caller-supplied latest-version lambda through a single repository object that both the view
 * model and UpdateInfoUseCase receive. alarmState sets the notification and exact-alarm
 * permissions in the shadows before it builds the view model, so the first state posted already
 * reflects them. Every other dependency is a reflective stub that answers null, except where a
 * helper returns the foreground account id 1 or the stored setting. Each helper call builds a
 * fresh view model, so the cases within one test do not share state.
 */
package com.jalroro.kakaowork.ui.setting

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.data.source.remote.model.DevicePrefDto
import com.jalroro.kakaowork.data.source.remote.model.LatestVersion
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType
import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import com.jalroro.kakaowork.domain.usecase.badge.UpdateInfoUseCase
import com.jalroro.kakaowork.ui.conversation.message.stub
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingState
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingViewModel
import com.jalroro.kakaowork.ui.setting.version.VerInfoViewModel
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/** The settings screens' rules: the update check of the version screen and the alarm switches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsViewModelsTest {

    /**
     * Read from Robolectric's current application on every access, so it is always the application
     * set up for the running test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Runs every task already posted to the main looper, so work the view models launched onto the
     * main thread finishes before their state is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The version screen's state once the latest version is known, or failed to load. */
    private fun versionState(latest: () -> LatestVersion): VerInfoViewModel.VersionInfoUiState {
        // Only getLatestVersion answers, through the caller's lambda, which may also throw. Every
        // other member fails with error("unused"), so any call reaching them breaks the test
        // instead of returning a quiet default.
        val appInfo = object : AppInfoRepository {
            override suspend fun getLatestVersion() = latest()
            override suspend fun getReleaseNote(accountId: AccountId) = error("unused")
            override suspend fun getAppNotice(accountId: AccountId) = error("unused")
            override suspend fun getCurrentTime() = error("unused")
            override suspend fun getCurrentTimeMills() = error("unused")
            override suspend fun validateIp(accountId: AccountId) = error("unused")
            override suspend fun fetch() = error("unused")
        }
        // The EndPointProvider stub names its class explicitly and answers null to everything. The
        // last stub returns AccountId(1) for getForegroundAccountId and null for any other call.
        val model = VerInfoViewModel(
            context,
            stub(),
            appInfo,
            UpdateInfoUseCase(appInfo, stub()),
            stub(EndPointProvider::class.java) { _, _ -> null },
            stub { name, _ -> if (name == "getForegroundAccountId") AccountId(1) else null },
        )
        // Without this the flow would still hold its initial value, because the view model's
        // startup work is queued on the looper.
        idle()
        return model.uiStateFlow.value
    }

    @Test
    fun anUpdateIsOfferedOnlyForANewerVersion() {
        // The installed version comes from Robolectric's package manager for the test application,
        // and the !! fails the test if none is set.
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!

        // "999.0.0" is above any real installed version, so an update is offered. The asserts use
        // endsWith, so only the tail of each label is pinned, not any text before the version.
        val newer = versionState { LatestVersion("999.0.0", "1.0.0") }
        assertTrue(newer.needUpdate)
        assertTrue(newer.latestVersion.endsWith("999.0.0"))
        assertTrue(newer.currentVersion.endsWith(installed))

        // Up to date: the installed version stands where the latest one would.
        val older = versionState { LatestVersion("0.0.1", "0.0.1") }
        // With "0.0.1" as the latest, the installed version is the higher one, so needUpdate is
        // false and latestVersion carries the installed version.
        assertFalse(older.needUpdate)
        assertTrue(older.latestVersion.endsWith(installed))

        // A failed lookup leaves the latest version empty and asks for no update.
        val failed = versionState { throw IllegalStateException("offline") }
        // The thrown exception reaches the view model through getLatestVersion and yields no
        // update, while the current version is still filled in.
        assertFalse(failed.needUpdate)
        assertEquals("", failed.latestVersion)
        assertTrue(failed.currentVersion.endsWith(installed))
    }

    /**
     * Only allowPush and disallowPushEvents vary. The other fields are fixed: the first sort type,
     * ALARM00 for both sounds, BG01, an empty string, and NO_MESSAGE, which the first test checks
     * comes back unchanged as hideMessageState.
     */
    private fun setting(allowPush: Boolean, disallowPushEvents: List<String>) = AccountSettingEntity(
        AccountId(1), ConvoSortType.values().first(), allowPush, true, false, AlarmSounds.ALARM00,
        AlarmSounds.ALARM00, ConvoBgColorType.BG01, "", false, disallowPushEvents, HideMessageType.NO_MESSAGE,
    )

    /** The alarm screen's switches for a stored setting and the OS permissions. */
    private fun alarmState(setting: AccountSettingEntity, osAllows: Boolean, exactAlarms: Boolean): AlarmSettingState {
        // The shadow decides what areNotificationsEnabled reports. setCanScheduleExactAlarms is
        // static and decides what canScheduleExactAlarms reports.
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(osAllows)
        ShadowAlarmManager.setCanScheduleExactAlarms(exactAlarms)
        // The third stub returns flowOf(setting) for bindAccountSetting, so the stored setting is
        // emitted exactly once.
        val model = AlarmSettingViewModel(
            context,
            stub { name, _ -> if (name == "getForegroundAccountId") AccountId(1) else null },
            stub { name, _ -> if (name == "bindAccountSetting") flowOf(setting) else null },
            stub(),
        )
        idle()
        return model.settingState.value
    }

    @Test
    fun alarmSwitchesFollowTheSettingAndTheOsPermissions() {
        // With the account allowing push, no events listed and both OS permissions granted, every
        // switch is on.
        val on = alarmState(setting(allowPush = true, emptyList()), osAllows = true, exactAlarms = true)
        assertTrue(on.enableOsAppAlarm)
        assertTrue(on.enableGlobalAlarm)
        assertTrue(on.enableDoNotDisturb)
        assertTrue(on.isEnabledCalendarSetting)
        assertTrue(on.isEnabledTaskSetting)
        assertEquals(HideMessageType.NO_MESSAGE, on.hideMessageState)

        // Notifications blocked by the OS turn the app's alarm off whatever the account says.
        val blocked = alarmState(setting(allowPush = true, emptyList()), osAllows = false, exactAlarms = true)
        // allowPush is true here, yet both the OS switch and the global switch read off once the
        // OS blocks notifications.
        assertFalse(blocked.enableOsAppAlarm)
        assertFalse(blocked.enableGlobalAlarm)

        // Calendar reminders need both the event and exact alarms; a listed event turns its row off.
        val noExact = alarmState(setting(allowPush = true, emptyList()), osAllows = true, exactAlarms = false)
        // The calendar event is not listed, so exact alarms alone decide this row.
        assertFalse(noExact.isEnabledCalendarSetting)
        val disallowed = alarmState(
            setting(allowPush = false, listOf(DevicePrefDto.CALENDAR_REMINDER, DevicePrefDto.TASK_CHANGED)),
            osAllows = true,
            exactAlarms = true,
        )
        // allowPush=false turns the global switch off, and listing CALENDAR_REMINDER and
        // TASK_CHANGED turns the calendar and task rows off, even with both OS permissions
        // granted.
        assertFalse(disallowed.enableGlobalAlarm)
        assertFalse(disallowed.isEnabledCalendarSetting)
        assertFalse(disallowed.isEnabledTaskSetting)
    }
}
