/*
 * Shows the calendar imminent-alarm settings screen with Compose and sends the screen's two events
 * back to this activity. A switch tap first checks whether exact alarms can be scheduled. If they
 * cannot, the tap opens the system page for that permission; otherwise the view model toggles the
 * setting. Leaving that page resumes the activity, and onResume then refreshes the view model so
 * the screen shows any change.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.common.util.versionedCanScheduleExactAlarms
import com.jalroro.kakaowork.composable.KwTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CalendarNotificationSettingActivity : Hilt_CalendarNotificationSettingActivity() {
    private val viewModel: CalendarNotificationSettingViewModel by viewModels()
    /**
     * 초기화
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs a page view on every onCreate, so a recreated activity logs it again.
        Analytics.tiaraTracker.trackPage("\ub354\ubcf4\uae30_\uc54c\ub78c").track()

        setContent {
            KwTheme {
                CalendarNotificationSettingScreen(
                    model = viewModel,
                    event = object : CalendarNotificationSettingEvent {
                        override fun backPressed() {
                            finish()
                        }
                        /**
                         * 캘린더 일정 임박 알림 ON/OFF 스위치 클릭
                         */
                        override fun onClickCalendarEnablePush() {
                            // The toggle never runs while exact alarms are unavailable. The tap
                            // only opens the settings page for this package, and the switch keeps
                            // its old state.
                            if (!viewModel.alarmManager.versionedCanScheduleExactAlarms()) {
                                // 정확한 알람 권한이 없으면 설정 페이지로 보낸다.
                                startActivityExt(
                                    this@CalendarNotificationSettingActivity,
                                    Intent(
                                        Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                                        Uri.fromParts("package", packageName, null)
                                    )
                                )
                            } else {
                                // 캘린더 일정 알림 설정을 토글한다.
                                viewModel.toggleCalendarPushEnable()
                            }
                        }
                    }
                )
            }
        }
    }
    /**
     * 새로고침
     */
    override fun onResume() {
        super.onResume()
        // Runs after onCreate on first display and again each time the user returns from the
        // exact-alarm settings page, so state changed outside the app is reloaded.
        viewModel.refresh()
    }

    companion object {
        fun getIntent(context: Context): Intent = Intent(context, CalendarNotificationSettingActivity::class.java)
    }
}
