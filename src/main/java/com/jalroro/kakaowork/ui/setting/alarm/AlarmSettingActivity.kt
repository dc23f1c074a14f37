/*
 * Shows the alarm settings screen, passing the view model and an event object into the Compose
 * content. Each callback does two things: it logs an analytics event, then either writes a setting
 * through the view model or opens another screen. The sound picker dialog keeps a local checked
 * index and plays each sound as it is tapped. It saves the sound only when OK is pressed. The view
 * model is refreshed on every resume, including on return from the screens this activity opens.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.internal.SoundManager
import com.jalroro.kakaowork.internal.getSoundId
import com.jalroro.kakaowork.internal.getSoundNameId
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AlarmSettingActivity: Hilt_AlarmSettingActivity() {
    val viewModel: AlarmSettingViewModel by viewModels()

    /**
     * Built with this activity as its context when the activity instance is created, and used only
     * to preview sounds in the picker dialog.
     */
    private val soundManager = SoundManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The page view is recorded once per onCreate, so it is recorded again when the activity
        // is recreated.
        Analytics.tiaraTracker.trackPage("더보기_알람").track()

        setContent {
            KwTheme {
                AlarmSetting(
                    viewModel = viewModel,
                    event = object : AlarmSettingEvent {
                        override fun backPressed() {
                            finish()
                        }

                        override fun clickAlarmSound(currentSound: AlarmSounds) {
                            Analytics.event("더보기_알람", "알림음 변경 클릭")

                            // The dialog rows are built from AlarmSounds.values() in declaration
                            // order, so an ordinal is also a row index: a current sound with
                            // ordinal 2 starts with the third row checked.
                            var checkedIndex = currentSound.ordinal
                            MaterialAlertDialogBuilder(this@AlarmSettingActivity)
                                .setSingleChoiceItems(
                                    AlarmSounds.values().map {
                                        // Each row shows the localized name resolved from the
                                        // string resource id mapped to that sound.
                                        getString(it.getSoundNameId())
                                    }.toTypedArray(),
                                    checkedIndex
                                ) { _, which ->
                                    soundManager.play(AlarmSounds.values()[which].getSoundId())
                                    // A tap only previews the sound and moves the selection;
                                    // nothing is saved until OK, and Cancel discards the change.
                                    checkedIndex = which
                                }
                                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                                    viewModel.setCurrentAlarmSound(AlarmSounds.values()[checkedIndex])
                                    // The selection is written to the view model before the dialog
                                    // closes, using the last row tapped or the starting ordinal if
                                    // none was tapped.
                                    dialog.dismiss()
                                }
                                .show()
                        }

                        override fun clickCalendarSetting() {
                            Analytics.event("더보기_알람", "캘린더 푸시 알림 메뉴 클릭")
                            // Calendar, push and task settings each open their own activity
                            // through that activity's getIntent factory.
                            startActivity(CalendarNotificationSettingActivity.getIntent(this@AlarmSettingActivity))
                        }

                        override fun clickOsSetting() {
                            val intent: Intent
                            // O and later open the per-app notification screen, keyed by
                            // the package extra. Earlier releases open the app details page through a
                            // package: URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, this@AlarmSettingActivity.packageName)
                            } else {
                                intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(
                                        Uri.fromParts("package", this@AlarmSettingActivity.packageName, null)
                                    )
                            }
                            // Goes through the common util extension, not Activity.startActivity
                            startActivityExt(this@AlarmSettingActivity, intent)
                        }

                        override fun clickPushSetting() {
                            Analytics.event("더보기_알람", "메시지 푸시 설정 메뉴 클릭")
                            startActivity(AlarmSettingPickerActivity.getIntent(this@AlarmSettingActivity))
                        }

                        override fun clickTaskSetting() {
                            Analytics.event("더보기_알람", "할일 푸시 알림 메뉴 클릭")
                            startActivity(TaskNotificationSettingActivity.getIntent(this@AlarmSettingActivity))
                        }

                        override fun toggleEnableAlarm(isOn: Boolean) {
                            // The toggle's new state is sent as "on" or "off" under the key toggle
                            // before the view model is updated.
                            Analytics.event("더보기_알람", "알림 사용 클릭", mapOf("toggle" to if (isOn) "on" else "off"))
                            viewModel.setPushEnable(isOn)
                        }

                        override fun toggleEnableAlarmOnlyWorkTime(isOn: Boolean) {
                            Analytics.event("더보기_알람", "근무시간 외 알림 받지 않기 클릭", mapOf("toggle" to if (isOn) "on" else "off"))
                            viewModel.setPushEnableOnlyWorkTime(isOn)
                        }

                        override fun toggleVibration(isOn: Boolean) {
                            Analytics.event("더보기_알람", "진동 사용 클릭", mapOf("toggle" to if (isOn) "on" else "off"))
                            viewModel.setVibration(isOn)
                        }
                    },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the settings on each resume, so values changed in a sub-screen or in system
        // settings are read again on return.
        viewModel.refresh()
    }

    companion object {
        /**
         * With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused
         * instead of stacked a second time.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, AlarmSettingActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
}
