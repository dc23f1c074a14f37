/*
 * Runs one of four no-argument actions chosen by classId. It returns Unit, or for the TaskActivity
 * branch the object built by its JavaScript interface factory. Id 0 shows the notification
 * permission alert if flagged, then the Kakao link popup on MainActivity. Id 1 calls create on a
 * ConvoInvitePickerViewModel, and id 2 sends VersionInfoEvent.OnClickBack to a captured event
 * handler. Other ids build TaskActivity's web view interface.
 */
package com.jalroro.kakaowork.ui.main

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.ActivityExtKtExternalSyntheticLambda3
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.ConvoInvitePickerViewModel
import com.jalroro.kakaowork.ui.setting.version.VersionInfoEvent
import com.jalroro.kakaowork.ui.task.TaskActivity
import com.jalroro.kakaowork.ui.task.TaskActivityExternalSyntheticLambda14
import com.jalroro.kakaowork.ui.task.TaskActivityExternalSyntheticLambda15

public final class MainActivityExternalSyntheticLambda5(
    public val captured: Any,
    public val classId: Int
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(): Any {
        when (classId) {
            0 -> {
                val activity = captured as MainActivity
                // The preference flag gates the dialog and is cleared right after showing it, so
                // the alert appears once until the flag is set again; the popup below runs in both
                // cases.
                if (activity.mainViewModel.preferenceProvider.isShowNotificationPermissionAlert().get()) {
                    val builder = MaterialAlertDialogBuilder(activity, 0)
                    builder.setMessage(R.string.alert_msg_notification_no_permission)
                    builder.setPositiveButton(R.string.btn_confirm, ActivityExtKtExternalSyntheticLambda3()).show()
                    activity.mainViewModel.preferenceProvider.isShowNotificationPermissionAlert().set(false)
                }
                activity.showKakaoLinkPopup()
                return Unit
            }
            1 -> {
                (captured as ConvoInvitePickerViewModel).create()
                return Unit
            }
            2 -> {
                (captured as Function1<Any, Any?>).invoke(VersionInfoEvent.OnClickBack)
                return Unit
            }
            else -> {
                val activity = captured as TaskActivity
                val factory = activity.taskJavaScriptInterfaceFactory
                val webview = activity.binding.webview
                // The factory receives the activity's web view and two callbacks, each built with
                // classId 0 over the same activity.
                return factory.create(
                    webview,
                    TaskActivityExternalSyntheticLambda14(activity, 0),
                    TaskActivityExternalSyntheticLambda15(activity, 0)
                )
            }
        }
    }
}
