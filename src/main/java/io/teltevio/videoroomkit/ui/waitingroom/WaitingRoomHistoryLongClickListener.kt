/*
 * On a long press, reads the stored connection history string from the default shared preferences
 * and shows it in a HistoryDialog under the tag "HistoryDialog".
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.View
import androidx.preference.PreferenceManager

internal class WaitingRoomHistoryLongClickListener(
    private val activity: WaitingRoomActivity
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        PreferenceManager.getDefaultSharedPreferences(activity)
            .getString("HISTORY_OF_CONNECTIONS", "")
            ?.let {
                HistoryDialog(it).show(activity.supportFragmentManager, "HistoryDialog")
            }
        // The long press is reported as consumed, even when no dialog is shown.
        return true
    }
}
