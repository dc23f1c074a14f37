/*
 * Hides the soft keyboard when the post detail editor reports IME_ACTION_DONE and returns true so
 * the action is consumed; other action ids return false and fall through. If the
 * InputMethodManager lookup yields null, no keyboard is hidden but the action is still reported as
 * handled.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat

class PostDetailEditorDoneListener(
    val activity: PostDetailActivity,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        var handled = false
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val inputMethodManager = ContextCompat.getSystemService(this.activity, InputMethodManager::class.java)
            inputMethodManager?.hideSoftInputFromWindow(this.activity.binding.editor.windowToken, 0)
            handled = true
        }
        return handled
    }
}
