/*
 * Dismiss handler with an empty body, so closing the dialog does nothing.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

import android.content.DialogInterface

class EmptyDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
