/*
 * Switches a view between VISIBLE and GONE. Any running fade is cancelled first, so an earlier
 * fade-out cannot hide the view afterwards.
 */
package com.kakao.agit.util

import android.view.View

/** Shows or hides the view; with [animate] it fades in or out. */
fun View.changeVisibility(visible: Boolean, animate: Boolean) {
    val target = if (visible) View.VISIBLE else View.GONE
    animate().cancel()
    if (visibility == target) {
        if (visible) {
            if (animate) animate().alpha(1f) else alpha = 1f
        }
        return
    }
    if (!animate) {
        visibility = target
        alpha = 1f
        return
    }
    if (visible) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f)
    } else {
        // The view turns GONE only when the fade ends, and its alpha is reset for later shows.
        animate().alpha(0f).withEndAction { visibility = View.GONE; alpha = 1f }
    }
}
