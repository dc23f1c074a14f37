/*
 * Handles a tap on the lock control. When the lock switch is checked, it hides the keyboard
 * through the root view's window token and opens the info dialog. Otherwise it passes an empty
 * string to the service's setPassword.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity

internal class WaitingRoomLockClickListener(
    private val activity: AppCompatActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The constructor accepts any AppCompatActivity, but this cast throws unless it is a
        // WaitingRoomActivity.
        val activity = activity as WaitingRoomActivity
        if (activity.binding.infoBox.lockSwitch.isChecked) {
            val view = activity.binding.rootView ?: throw IllegalStateException("view is null")
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
            activity.showInfoDialog()
        } else {
            activity.service.setPassword("")
        }
    }
}
