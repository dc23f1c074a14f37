package com.jalroro.kakaowork.common.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftInputHelper {
    private const val SHOW_DELAY_MILLIS = 100L

    /**
     * Focuses the view and opens the keyboard for it a moment later, once the view is attached
     * and laid out (an immediate request is ignored before that).
     */
    fun showSoftInputDelayed(context: Context, view: View) {
        view.postDelayed({
            view.requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, SHOW_DELAY_MILLIS)
    }
}
