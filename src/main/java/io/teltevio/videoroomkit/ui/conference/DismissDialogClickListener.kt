/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package io.teltevio.videoroomkit.ui.conference

import android.content.DialogInterface

class DismissDialogClickListener :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
