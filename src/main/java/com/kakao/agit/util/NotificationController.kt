package com.kakao.agit.util

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

/**
 * A screen's waiting dialog, shown while a request runs, and the system's notifications (cleared when the screen
 * comes back from another).
 */
class NotificationController(private val activity: Activity) {

    val notificationManager: NotificationManager =
        activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    val progressDialog: AlertDialog by lazy {
        AlertDialog.Builder(activity)
            .setView(ProgressBar(activity))
            .create()
    }

    /** Shows the waiting dialog unless the screen is finishing; cancelable lets back close it. */
    fun showWaitingDialog(cancelable: Boolean) {
        if (activity.isFinishing) {
            return
        }
        progressDialog.setCancelable(cancelable)
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    fun cancelWaitingDialog() {
        if (progressDialog.isShowing) {
            progressDialog.cancel()
        }
    }
}
