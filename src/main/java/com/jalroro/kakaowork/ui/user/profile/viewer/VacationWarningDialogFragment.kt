/*
 * Shows a warning alert; confirming dismisses it and starts a check-in through the
 * ProfileViewModel shared with the host activity, while cancelling only dismisses it.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import kotlinx.coroutines.launch

class VacationWarningDialogFragment : DialogFragment() {

    /**
     * Scoped to the activity, so the check-in runs on the same ViewModel instance the host screen
     * uses.
     */
    private val viewModel: ProfileViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.synced_status_warning_msg)
            .setNegativeButton(R.string.cancel) { _, _ ->
                dismissAllowingStateLoss()
            }
            .setPositiveButton(R.string.btn_confirm) { _, _ ->
                dismissAllowingStateLoss()
                // Uses the activity's scope because this fragment is dismissed just above, so work
                // tied to it could be cancelled; with no activity attached, no check-in starts.
                activity?.lifecycleScope?.launch {
                    // Failures while starting the check-in are ignored.
                    runCatching {
                        viewModel.checkIn(true)
                    }
                }
            }
            .create()
    }
}
