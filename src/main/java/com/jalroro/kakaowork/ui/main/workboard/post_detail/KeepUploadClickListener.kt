package com.jalroro.kakaowork.ui.main.workboard.post_detail

import android.content.DialogInterface

/**
 * Used as the negative button, so choosing it leaves every upload running.
 */
class KeepUploadClickListener() : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Nothing to do; the dialog dismisses itself.
    }
}
