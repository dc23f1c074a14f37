/*
 * Hosts the lab settings screen in Compose and turns each LabScreenEvent it emits into an action.
 * LabSettingScreen receives the view model and one handler lambda. The handler writes endpoint and
 * alarm preferences through the view model, clears the data cache, opens alarm activities, or
 * closes the screen. Both endpoint events end in a non-cancelable dialog whose OK button restarts
 * the process.
 */
package com.jalroro.kakaowork.ui.main.more.lab

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.activity.viewModels

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.processphoenix.ProcessPhoenix
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.setting.alarm.AlarmCenterActivity
import com.jalroro.kakaowork.ui.setting.alarm.KeywordAlarmActivity
import com.jalroro.kakaowork.ui.user.profile.edit.SimpleEditTextBottomSheetFactory

import dagger.hilt.android.AndroidEntryPoint

/**
 * Lets Hilt supply the dependencies that viewModels() needs for LabViewModel.
 */
@AndroidEntryPoint
class LabActivity : Hilt_LabActivity() {
    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes and is the
     * same instance the screen receives.
     */
    private val viewModel: LabViewModel by viewModels()
    /**
     * One handler serves every event. The when covers the sealed interface, so a new event without
     * a branch fails to compile.
     */
    private val eventHandler: (LabScreenEvent) -> Unit = { event ->
        when (event) {
            is LabScreenEvent.UpdateEndpoint -> {
                // The typed value is stored as the endpoint, then the app restarts on OK so state
                // built from the old endpoint is created again.
                SimpleEditTextBottomSheetFactory("work-util endpoint", "", "") { inputValue: String ->
                    viewModel.workUtilEndpoint.set(inputValue)
                    // Non-cancelable, so back presses and outside taps do not dismiss it. The OK
                    // action restarts the whole process.
                    MaterialAlertDialogBuilder(this@LabActivity)
                        .setMessage("엔드포인트 변경으로 앱을 재시작 합니다.")
                        .setCancelable(false)
                        .apply { setOkButton { ProcessPhoenix.triggerRebirth(this@LabActivity) } }
                        .show()
                }.create(this@LabActivity).show()
            }

            is LabScreenEvent.ClearEndpoint -> {
                // Writes the setting directly, then requires the same forced restart.
                viewModel.workUtilEndpoint.set("")

                MaterialAlertDialogBuilder(this@LabActivity)
                    .setMessage("엔드포인트 변경으로 앱을 재시작 합니다.")
                    .setCancelable(false)
                    .apply { setOkButton { ProcessPhoenix.triggerRebirth(this@LabActivity) } }
                    .show()
            }

            // The toast appears only when the switch turns on. Both preferences always get the
            // same value.
            is LabScreenEvent.ExcludeBadge -> {
                if (event.check) {
                    showToast(R.string.alarm_off_exclude_switch_on, Toast.LENGTH_SHORT)
                }
                viewModel.preferenceProvider.apply {
                    excludeAppBadge.set(event.check)
                    alarmCenterPushEnabled.set(event.check)
                }
            }

            is LabScreenEvent.KeywordAlarm -> startActivity(Intent(this, KeywordAlarmActivity::class.java))

            is LabScreenEvent.DeleteMessageCache -> {
                // The toast is shown right after clearDataCache returns.
                viewModel.clearDataCache()
                showToast("삭제 완료")
            }

            is LabScreenEvent.ShowAlarmCenter -> startActivity(Intent(this, AlarmCenterActivity::class.java))

            is LabScreenEvent.OnClose -> onBackPressed()
        }
    }

    /**
     * super.onCreate runs first so Hilt injection is done before the lazy view model is first read
     * inside setContent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                // KwTheme applies the app theme to the screen, and every user action comes back
                // through eventHandler.
                LabSettingScreen(viewModel, eventHandler)
            }
        }
    }
}
