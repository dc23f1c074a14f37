/*
 * Key listener that turns a plain Enter press into the onEnter callback and leaves every other key
 * to default handling.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.KeyEvent
import android.view.View

class EnterKeyListener(
    private val onEnter: () -> Unit,
) : View.OnKeyListener {
    override fun onKey(
        view: View?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        return when {
            // Only key-down is matched, so the paired key-up does not fire onEnter twice;
            // Shift+Enter and Alt+Enter fall through, and returning true consumes the event.
            event.action == KeyEvent.ACTION_DOWN &&
                    keyCode == KeyEvent.KEYCODE_ENTER &&
                    !event.isShiftPressed &&
                    !event.isAltPressed -> {
                onEnter()
                true
            }
            else -> false
        }
    }
}
