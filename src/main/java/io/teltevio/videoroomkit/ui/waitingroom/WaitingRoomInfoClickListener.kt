/*
 * Shows the waiting room's info dialog on each click.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.View

internal class WaitingRoomInfoClickListener(private val activity: WaitingRoomActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.showInfoDialog()
    }
}
