package com.kakao.agit.util

import android.view.View

/** Shows or hides the view; with [animate] it fades in or out. */
fun View.changeVisibility(visible: Boolean, animate: Boolean) {
    val target = if (visible) View.VISIBLE else View.GONE
    if (visibility == target) return
    if (!animate) {
        visibility = target
        return
    }
    animate().cancel()
    if (visible) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f)
    } else {
        animate().alpha(0f).withEndAction { visibility = View.GONE; alpha = 1f }
    }
}
