/*
 * Finishes the waiting-room activity whenever the dialog this listener is attached to is
 * dismissed.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.content.DialogInterface

internal class WaitingRoomDismissListener(private val activity: WaitingRoomActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        activity.finish()
    }
}
