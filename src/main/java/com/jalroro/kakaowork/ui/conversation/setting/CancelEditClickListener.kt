/*
 * Handles the positive button of the discard-edits dialog. It shows a long toast on the fragment's
 * context and then dismisses the sheet without saving anything.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.DialogInterface
import android.widget.Toast
import com.jalroro.kakaowork.R

class CancelEditClickListener (private val fragment: AgitSettingBottomSheetDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        Toast.makeText(fragment.context, R.string.agit_group_edit_cancel, Toast.LENGTH_LONG).show()
        fragment.dismiss()
    }

}
