/*
 * Copies the profile email to the system clipboard on click, then confirms with a toast shown
 * through the activity.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.view.View.OnClickListener
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast

class EmailCopyClickListener(
    private val factory: EmailBottomSheetFactory,
    private val activity: ProfileActivity
) : OnClickListener {

    override fun onClick(v: View) {
        val email = factory.email
        // If the clipboard service lookup returns null, the copy is skipped, but the toast below
        // still appears.
        ContextCompat.getSystemService(
            v.context,
            ClipboardManager::class.java
        )?.setPrimaryClip(ClipData.newPlainText("", email))
        activity.showToast(R.string.toast_msg_copy_done, Toast.LENGTH_SHORT)
    }
}
