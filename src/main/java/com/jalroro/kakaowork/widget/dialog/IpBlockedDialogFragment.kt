/*
 * Shows a notice that the IP is blocked. Back presses and outside taps can't dismiss it, and its
 * confirm button only closes it. The showNow override stops a second dialog from being added under
 * a tag that is already in use.
 */
package com.jalroro.kakaowork.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IpBlockedDialogFragment : Hilt_IpBlockedDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MaterialAlertDialogBuilder(requireContext())
        .run {
            setMessage(R.string.alert_msg_ip_blocked)
            setCancelable(false)
            setPositiveButton(R.string.btn_confirm, null)
            create()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogFragment applies this flag to the dialog, so it must match the builder's setting.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        // If a fragment with this tag is already registered, the call does nothing and the first
        // dialog stays the only one.
        if (manager.findFragmentByTag(tag) == null) {
            super.showNow(manager, tag)
        }
    }
}
