package com.kakao.agit.util

import android.app.Activity
import android.content.DialogInterface
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.jalroro.kakaowork.R
import com.kakao.agit.application.Agit
import java.lang.ref.WeakReference

/**
 * The workboard's alerts and toasts. An alert opens over the given activity, or, with none given, over the screen
 * shown ([shownActivity], which the workboard's base screen sets as it resumes); toasts need no screen.
 */
object DialogUtils {
    private var shown: WeakReference<Activity>? = null

    @JvmStatic
    var shownActivity: Activity?
        get() = shown?.get()?.takeUnless { it.isFinishing }
        set(value) {
            shown = value?.let { WeakReference(it) }
        }

    /** An alert with an OK button; [onConfirm] hears the button. None shows with no screen. */
    @JvmStatic
    fun showAlert(activity: Activity?, title: String?, message: String?, onConfirm: DialogInterface.OnClickListener?): AlertDialog? {
        val host = activity ?: shownActivity ?: return null
        return AlertDialog.Builder(host)
            .setTitle(title.takeUnless { it.isNullOrEmpty() })
            .setMessage(message)
            .setPositiveButton(R.string.workboard_txt_ok, onConfirm)
            .show()
    }

    /** An alert with an OK button; [onDismiss] hears it close, by the button or the back key. */
    @JvmStatic
    fun showDialog(activity: Activity?, title: String?, message: String?, onDismiss: DialogInterface.OnDismissListener?): AlertDialog? {
        val host = activity ?: shownActivity ?: return null
        return AlertDialog.Builder(host)
            .setTitle(title.takeUnless { it.isNullOrEmpty() })
            .setMessage(message)
            .setPositiveButton(R.string.workboard_txt_ok, null)
            .setOnDismissListener(onDismiss)
            .show()
    }

    @JvmStatic
    fun showToast(text: CharSequence?, duration: Int) {
        Toast.makeText(Agit.globalApplicationContext, text, duration).show()
    }

    @JvmStatic
    fun showToastRes(@StringRes text: Int, duration: Int) {
        Toast.makeText(Agit.globalApplicationContext, text, duration).show()
    }

    /** A toast of [text]. */
    @JvmStatic
    fun show(text: CharSequence?, duration: Int) = showToast(text, duration)
}
