/*
 * Dialog click listener that closes the given conversation users screen, whichever button was
 * pressed.
 */
package com.jalroro.kakaowork.ui.conversation.users

import android.content.DialogInterface

class FinishActivityClickListener(private val activity: ConvoUsersActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.finish()
    }
}
