/*
 * A dialog click listener that branches on kind, but every branch is empty, so a click adds no
 * behavior of its own.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.content.DialogInterface

internal class ShareLinkDialogClickListener(private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        when (kind) {
            0 -> { }
            else -> { }
        }
    }
}
