/*
 * Dialog fragment asking the user to update the app. The positive button opens the Play Store
 * through IntentUtil with the host activity, and the negative button only closes the dialog.
 */
package com.jalroro.kakaowork.ui.main.workboard

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.router.IntentUtil

class WorkboardVersionUpdateDialogFragment: AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Building the dialog in onCreateDialog lets the fragment manager recreate it, for example
        // after rotation.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.kakaowork_update_info))
            .setMessage(R.string.workboard_needs_update)
            .setPositiveButton(R.string.do_update) { _, _ ->
                IntentUtil.startPlayStore(requireActivity())
            }
            .setNegativeButton(R.string.btn_close) { _, _ -> }
            .create()
    }
}
