/*
 * Warns that a conversation type is not supported by this app version and offers two choices.
 * Closing only records an Analytics event. Updating opens the store listing for the running
 * package.
 */
package com.jalroro.kakaowork.widget.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics

class UnknownConvoTypeUpdateDialogFragment : AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.unknown_type_chat_join_warning)
            .setPositiveButton(R.string.btn_close) { _, _ ->
                Analytics.event("업데이트 팝업", "닫기 클릭", null)
            }
            .setNegativeButton(R.string.do_update) { _, _ -> updateKakaoWork()}
            .create()
    }

    // Opens the app's store page so the user can update
    private fun updateKakaoWork() {
        // The URI is built from the running package name, so the link matches whatever application
        // id this build uses.
        val uri = Uri.parse("market://details?id=${requireContext().packageName}")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
