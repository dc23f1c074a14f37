/*
 * A dialog click listener that copies a fixed string to the system clipboard as plain text when a
 * button it is set on is clicked.
 */
package com.jalroro.kakaowork.ui.setting.version

import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import androidx.core.content.ContextCompat

class CopyToClipboardClickListener(
    private val activity: VerInfoActivity,
    private val value: String,
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val clipboardManager = ContextCompat.getSystemService(activity, ClipboardManager::class.java)
        // If the clipboard service is unavailable, the click does nothing.
        clipboardManager?.setPrimaryClip(ClipData.newPlainText("", value))
    }
}
