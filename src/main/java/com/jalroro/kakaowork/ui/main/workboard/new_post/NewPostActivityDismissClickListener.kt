package com.jalroro.kakaowork.ui.main.workboard.new_post

import android.content.DialogInterface

// Does nothing; the dialog closes on its own
class NewPostActivityDismissClickListener : DialogInterface.OnClickListener {

    /**
     * The dialog and the button index are ignored. This serves as the keep-editing and
     * keep-posting button.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
