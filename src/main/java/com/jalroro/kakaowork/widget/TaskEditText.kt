/*
 * EditText that reports the back key to an optional listener before the input method handles it,
 * so callers hear of a back press while the keyboard is still shown.
 */
package com.jalroro.kakaowork.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class TaskEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {
    private var onBackPressListener: OnBackPressListener? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Only key-down fires the listener, once per press, and super still runs so the back key
        // is not consumed.
        if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressListener?.onBackPressed()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    fun setOnBackPressListener(listener: OnBackPressListener) {
        onBackPressListener = listener
    }

    interface OnBackPressListener {
        fun onBackPressed()
    }
}
