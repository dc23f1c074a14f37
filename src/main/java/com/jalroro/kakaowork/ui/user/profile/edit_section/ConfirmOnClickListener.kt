/*
 * Dialog button handler that passes the activity to its view model's current strategy to confirm,
 * whichever button was pressed.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

import android.content.DialogInterface

class ConfirmOnClickListener(private val activity: ProfileEditSectionActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.viewModel.strategy.confirm(activity)
    }
}
