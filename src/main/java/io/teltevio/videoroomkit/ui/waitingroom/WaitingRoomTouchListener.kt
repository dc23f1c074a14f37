/*
 * Forwards every touch on the attached view to both the preview and the toolbar, then treats a
 * finger-up as a click.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.MotionEvent
import android.view.View

internal class WaitingRoomTouchListener(
    private val activity: WaitingRoomActivity
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        activity.binding.videoroomkitWaitingPreview.dispatchTouchEvent(event)
        activity.binding.toolbar.dispatchTouchEvent(event)
        // Calling performClick on ACTION_UP lets click listeners and accessibility still see a
        // click, even though this listener consumes the touch.
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            view.performClick()
        }
        // Returning true keeps the rest of each gesture coming to this listener.
        return true
    }
}
