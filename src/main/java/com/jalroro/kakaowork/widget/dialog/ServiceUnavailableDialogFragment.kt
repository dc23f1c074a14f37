/*
 * Shows a blocking alert whose message comes from the fragment arguments, in Korean when the
 * device language is "ko" and in English otherwise. Its only button ends the app's process, so the
 * caller must put "error_msg_ko" and "error_msg_en" into the arguments before showing it.
 */
package com.jalroro.kakaowork.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import java.util.Locale

class ServiceUnavailableDialogFragment : AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument gives an empty message rather than a crash.
        val msg = if (Locale.getDefault().language == "ko") {
            arguments?.getString("error_msg_ko") ?: ""
        } else {
            arguments?.getString("error_msg_en") ?: ""
        }

        // The dialog is not cancelable and has no other button, so it can only be left by killing
        // the process.
        return MaterialAlertDialogBuilder(requireActivity())
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(R.string.btn_confirm) { _, _ ->
                Process.killProcess(Process.myPid())
            }
            .create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This also sets the fragment-level flag, on top of the builder's setting.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
