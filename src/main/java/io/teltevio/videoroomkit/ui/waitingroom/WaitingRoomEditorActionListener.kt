/*
 * Treats the IME "done" action or an Enter key as the end of editing the meeting title. It hides
 * the keyboard, clears focus from the name field and calls setMeetingTitle.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

internal class WaitingRoomEditorActionListener(
    private val activity: WaitingRoomActivity
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        editText: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // The event is null for plain IME actions, hence the safe call; a hardware Enter arrives
        // with an event.
        if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
            // If no view holds focus, this throws instead of returning false.
            val view = activity.currentFocus ?: throw IllegalStateException("view is null")
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
            activity.binding.infoBox.videoroomkitMeetingEtName.clearFocus()
            activity.setMeetingTitle()
            // Returning true consumes the action; any other action returns false and keeps its
            // default handling.
            return true
        }
        return false
    }
}
