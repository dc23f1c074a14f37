/*
 * Shows an update prompt that the user can't dismiss by back press or an outside tap. Its only
 * button logs an analytics event and then opens the Play Store through IntentUtil. onCreateDialog
 * builds the alert, and onCreateView turns off cancelling at the fragment level.
 */
package com.jalroro.kakaowork.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.router.IntentUtil

class ForceUpdateDialogFragment : AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.alert_title)
            .setMessage(R.string.force_update_message)
            .setCancelable(false)
            .setPositiveButton(R.string.do_update) { _, _ ->
                Analytics.event("강제 업데이트 팝업", "(강제) 업데이트 하기 클릭", null)
                IntentUtil.startPlayStore(requireActivity())
            }
            .create()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogFragment applies its own isCancelable flag to the dialog. Left at its default of
        // true, that flag would override the builder's setCancelable(false).
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
