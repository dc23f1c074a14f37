/*
 * Handles LabScreenEvent values for LabActivity. The untyped callback casts its holder to
 * LabActivity and its argument to LabScreenEvent, then dispatches with a when. Single-instance
 * events are matched by equality, and ExcludeBadge is matched by type because it carries a check
 * flag. Each event closes the screen, opens an alarm activity, shows a dialog or toast, or writes
 * to the view model and its preference provider.
 */
package io.teltevio.videoroomkit.ui.reaction

import android.content.Intent
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.main.more.lab.LabActivity
import com.jalroro.kakaowork.ui.main.more.lab.LabScreenEvent
import com.jalroro.kakaowork.ui.setting.alarm.AlarmCenterActivity
import com.jalroro.kakaowork.ui.setting.alarm.KeywordAlarmActivity
import com.jalroro.kakaowork.ui.user.profile.edit.SimpleEditTextBottomSheetFactory
import com.jalroro.kakaowork.common.util.showToast

class ReactionDialogLambda0(private val f0: Any) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val activity = f0 as LabActivity
        val event = p1 as LabScreenEvent

        when {
            event == LabScreenEvent.OnClose -> {
                activity.onBackPressed()
            }
            event == LabScreenEvent.UpdateEndpoint -> {
                // The entered text is stored first, and then a notice is shown that cannot be
                // dismissed by back or an outside tap.
                SimpleEditTextBottomSheetFactory("work-util endpoint", "", "") { inputValue: String ->
                    activity.viewModel.workUtilEndpoint.set(inputValue)
                    MaterialAlertDialogBuilder(activity)
                        .setMessage("엔드포인트 변경으로 앱을 재시작 합니다.")
                        .setCancelable(false)
                        .setOkButton {
                        }
                        .show()
                }.create(activity).show()
            }
            event == LabScreenEvent.ClearEndpoint -> {
                MaterialAlertDialogBuilder(activity)
                    .setMessage("work-util 엔드포인트를 초기화할까요?")
                    .setOkButton {
                    }
                    .show()
            }
            event == LabScreenEvent.ShowAlarmCenter -> {
                activity.startActivityExt(Intent(activity, AlarmCenterActivity::class.java))
            }
            event == LabScreenEvent.DeleteMessageCache -> {
                // Clears the view model's data cache, then confirms the deletion with a toast.
                activity.viewModel.clearDataCache()
                activity.showToast("삭제 완료")
            }
            event == LabScreenEvent.KeywordAlarm -> {
                activity.startActivityExt(Intent(activity, KeywordAlarmActivity::class.java))
            }
            event is LabScreenEvent.ExcludeBadge -> {
                // The warning toast appears only when the switch turns on.
                if (event.check) {
                    activity.showToast(R.string.alarm_off_exclude_switch_on, Toast.LENGTH_SHORT)
                }
                // Both preferences receive the same flag, so check true sets excludeAppBadge and
                // alarmCenterPushEnabled to true, and false sets both to false.
                activity.viewModel.preferenceProvider.apply {
                    excludeAppBadge.set(event.check)
                    alarmCenterPushEnabled.set(event.check)
                }
            }
        }


        // Returns Unit to satisfy the (Any?) -> Any? signature.
        return Unit
    }
}
