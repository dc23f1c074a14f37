/*
 * Dialog button listener that finishes the held NewPostActivity, whichever button was pressed.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import android.content.DialogInterface

class NewPostActivityFinishClickListener(val activity: NewPostActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.finish()
    }
}
