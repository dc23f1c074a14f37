/*
 * Handles the editor's Done action by hiding the soft keyboard and consuming the event. Every
 * other action returns false, so the default handling runs.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.content.ContextCompat

class NewPostEditorDoneListener(
    private val activity: NewPostActivity,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean =
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // If no InputMethodManager is found, the keyboard stays up, but the action still
            // counts as handled.
            val imm = ContextCompat.getSystemService<InputMethodManager>(activity, InputMethodManager::class.java)
            imm?.hideSoftInputFromWindow(activity.binding.editor.windowToken, 0)
            true
        } else {
            false
        }
}
