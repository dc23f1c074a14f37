/*
 * Dispatches one callback by classId over four unrelated targets. Id 0 opens a date picker on the
 * profile editor, set to today; id 1 refreshes the media keyboard list; id 2 launches a task push
 * update; any other id handles close and confirm events from the work-status time sheet. Each
 * branch casts target and p0 to its own types, so a mismatched id and target throws.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.ui.conversation.keyboard.ConvoMediaKeyboardViewController
import com.jalroro.kakaowork.ui.setting.alarm.TaskNotificationSettingActivity
import com.jalroro.kakaowork.ui.setting.alarm.TaskNotificationSettingViewModel
import com.jalroro.kakaowork.ui.setting.alarm.`TaskNotificationSettingViewModel$updateTaskPushEnable$1`
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileViewModel
import com.jalroro.kakaowork.ui.user.profile.viewer.WorkStatusTimeBottomSheetDialogFragment
import com.jalroro.kakaowork.ui.user.profile.viewer.`WorkStatusTimeBottomSheetDialogFragment$eventHandler$1$1`
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared callback; classId selects which handler runs for the target.
class ProfileEditActivityExternalSyntheticLambda7(val target: Any, val classId: Int) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p0: Any?) {
        when (classId) {
            0 -> {
                val activity = target as ProfileEditActivity
                val time = LocalDateTime.now()
                // DatePickerDialog takes a zero-based month, so March (monthValue 3) opens at
                // index 2; the date-set listener and the neutral-button listener are separate
                // objects bound to the same activity.
                val dialog = DatePickerDialog(
                    activity,
                    R.style.Theme_DatePicker,
                    ProfileEditActivityExternalSyntheticLambda17(activity), time.year,
                    time.monthValue - 1, time.dayOfMonth
                )
                // The neutral button adds the no-selection choice next to the normal buttons.
                dialog.setButton(
                    DialogInterface.BUTTON_NEUTRAL,
                    dialog.context.getString(R.string.profile_no_select),
                    ProfileEditActivityExternalSyntheticLambda18(activity, 0)
                )
                // The dialog is shown without being kept, so nothing here dismisses it later.
                dialog.show()
            }
            1 -> {
                val controller = target as ConvoMediaKeyboardViewController
                // A false value leaves the list unchanged.
                if (p0 as Boolean) {
                    controller.adapter.notifyDataSetChanged()
                }
            }
            2 -> {
                val activity = target as TaskNotificationSettingActivity
                val enable = p0 as Boolean
                val viewModel: TaskNotificationSettingViewModel = activity.viewModel
                // The update runs on the view model scope, so it outlives the activity instance
                // that started it, and showErrorToastHandler is its context element.
                viewModel.viewModelScope.launch(
                    showErrorToastHandler,
                    block = `TaskNotificationSettingViewModel$updateTaskPushEnable$1`(viewModel, enable, null)
                        as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                val fragment = target as WorkStatusTimeBottomSheetDialogFragment
                val event = p0 as WorkStatusTimeBottomSheetDialogFragment.UiEvent
                // Close dismisses the sheet at once; Confirm either checks a check-out time or
                // stores a work-status time, depending on isCheckOutSettingMode.
                when (event) {
                    // dismissAllowingStateLoss closes the sheet even after its state has been
                    // saved.
                    WorkStatusTimeBottomSheetDialogFragment.UiEvent.Close -> fragment.dismissAllowingStateLoss()
                    is WorkStatusTimeBottomSheetDialogFragment.UiEvent.Confirm -> {
                        val isCheckOutSettingMode = event.isCheckOutSettingMode
                        // time is in epoch milliseconds, as both the Calendar setter and the later
                        // division by 1000 assume.
                        val time = event.time
                        if (isCheckOutSettingMode) {
                            // Today and earlier dates give a dayDiff of 0 or less and pass the
                            // check below.
                            val selected = Calendar.getInstance()
                            selected.timeInMillis = time
                            val now = Calendar.getInstance()
                            now.timeInMillis = System.currentTimeMillis()
                            // Only the local calendar dates are compared: tomorrow against today
                            // gives dayDiff 1. && binds before ||, so any dayDiff above 1 is
                            // rejected whatever the time. Tomorrow at 23:45 is rejected; tomorrow
                            // at 23:30 passes.
                            val dayDiff = ChronoUnit.DAYS.between(
                                now.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
                                selected.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                            ).toInt()
                            // Reject check-out times past 23:30 of the next day
                            if (dayDiff == 1 && selected.get(Calendar.HOUR_OF_DAY) >= 23 &&
                                selected.get(Calendar.MINUTE) > 30 || dayDiff > 1
                            ) {
                                Toast.makeText(fragment.context, R.string.seleted_time_extension_warning, Toast.LENGTH_SHORT).show()
                            } else {
                                // On acceptance the order is: toast first, then the save
                                // coroutine, then the sheet closes.
                                Toast.makeText(fragment.context, R.string.auto_checkout_setting_msg, Toast.LENGTH_SHORT).show()
                                val activity = fragment.activity
                                // When the fragment is detached, activity is null and the save is
                                // skipped, but the toast has already shown and the sheet still
                                // closes.
                                if (activity != null) {
                                    // The save runs on the host activity's lifecycle scope, so
                                    // dismissing the sheet on the next steps does not cancel it.
                                    activity.lifecycleScope.launch(
                                        block = `WorkStatusTimeBottomSheetDialogFragment$eventHandler$1$1`(
                                            fragment, event, null
                                        ) as suspend CoroutineScope.() -> Unit
                                    )
                                }
                                fragment.dismissAllowingStateLoss()
                            }
                        } else {
                            val profileViewModel: ProfileViewModel = fragment.viewModel
                            // The time is stored in whole seconds, so any remainder is dropped:
                            // 90500 ms becomes 90.
                            profileViewModel._updateWorkStatusTime.value = (time / 1000L).toInt()
                            fragment.dismissAllowingStateLoss()
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
