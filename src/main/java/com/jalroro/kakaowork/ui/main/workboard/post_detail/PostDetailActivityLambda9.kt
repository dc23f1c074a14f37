/*
 * Editor action listener for the post detail editor. On IME_ACTION_DONE it hides the soft keyboard
 * using the editor's window token and returns true to consume the action. Any other action id
 * returns false so the default handling runs. Its behaviour matches PostDetailEditorDoneListener.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat

class PostDetailActivityLambda9(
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
