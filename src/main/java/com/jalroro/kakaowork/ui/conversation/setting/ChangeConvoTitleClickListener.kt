/*
 * Dialog button handler that, whichever button is pressed, applies the title given at construction
 * through the listener's view model.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.DialogInterface

class ChangeConvoTitleClickListener(
    private val listener: ConvoSettingItemClickListener,
    private val title: String,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        listener.viewModel.changeConvoTitle(title)
    }
}
