/*
 * Shows an ICLSnackbar with the edit-in-calendar message on the activity root, centred against the
 * toolbar. Each call builds a new snackbar.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.Gravity
import android.widget.LinearLayout
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.widget.ICLSnackbar
import io.teltevio.videoroomkit.widget.coordinateWith

private class EditInCalendarToast(private val activity: WaitingRoomActivity) : (LinearLayout) -> Unit {
    /**
     * The LinearLayout argument is unused; let {} turns the result into Unit.
     */
    override fun invoke(layout: LinearLayout): Unit = toast().snackbar.show().let {}

    private fun toast(): ICLSnackbar {
        val snackbar = ICLSnackbar(
            5000, activity.binding.root,
            activity.getString(R.string.videoroomkit_toast_msg_edit_in_calendar)
        )
        snackbar.view.coordinateWith(activity.binding.toolbar, Gravity.CENTER)
        return snackbar
    }
}
