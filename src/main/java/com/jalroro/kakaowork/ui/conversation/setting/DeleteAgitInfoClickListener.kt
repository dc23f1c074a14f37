/*
 * Asks the fragment's view model to delete once the user confirms; the outcome comes back through
 * agitResult.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.DialogInterface

class DeleteAgitInfoClickListener (private val fragment: AgitSettingBottomSheetDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.deleteAgitInfo()
    }
}
