/*
 * Shows the optional title progress view when streak is true, otherwise sets it GONE.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.View.GONE
import android.view.View.VISIBLE

private fun WaitingRoomActivity.updateTitleProgress(streak: Boolean) {
    binding.videoroomkitTitleProgress?.visibility =
        if (streak) VISIBLE else GONE
}
