/*
 * Turns layout passes into keyboard open and close callbacks, calling isOpen only when
 * activity.isShownKeyboard() differs from the last reported state.
 */
package io.teltevio.videoroomkit.helper

import android.app.Activity
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity

internal class KeyboardEventListener(
    activity: FragmentActivity,
    private val isOpen: (Boolean) -> Unit
) {
    val activity: Activity = activity

    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        private var lastState: Boolean = activity.isShownKeyboard() // 직전 키보드 상태

        override fun onGlobalLayout() {
            val isShownKeyboardNow = activity.isShownKeyboard()
            val isAlreadyKnown = isShownKeyboardNow == lastState
            // Layout passes that leave the state unchanged are dropped, so isOpen fires once per
            // change.
            if (isAlreadyKnown) return
            isOpen(isShownKeyboardNow)
            lastState = isShownKeyboardNow
        }
    }
}
