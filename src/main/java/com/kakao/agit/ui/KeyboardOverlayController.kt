package com.kakao.agit.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import com.kakao.widget.KeyboardDetectorLayout

/**
 * The post editor's panel that takes the keyboard's place (the attachment panel), and the editor's drop-down of
 * mention candidates that floats above the keyboard. The panel is sized to the keyboard last seen, so switching
 * between the two does not move the screen.
 */
class KeyboardOverlayController(
    private val overlay: View,
    private val detectorLayout: KeyboardDetectorLayout,
    private val editText: AutoCompleteTextView,
) {
    class KeyboardState {
        var isKeyboardShown = false
    }

    /** The editor's drop-down of mention candidates. */
    inner class PopupWindowHolder {
        fun isShowing(): Boolean = editText.isPopupShowing

        /** Lays the drop-down out again for the new screen size. */
        fun refresh() {
            if (editText.isPopupShowing) {
                editText.showDropDown()
            }
        }

        fun dismiss() {
            editText.dismissDropDown()
        }
    }

    val keyboardState = KeyboardState()
    val popupWindowHolder = PopupWindowHolder()

    fun isOverlayShown(): Boolean = overlay.visibility == View.VISIBLE

    fun hideOverlay() {
        popupWindowHolder.dismiss()
        overlay.visibility = View.GONE
    }

    fun hideSoftInput() {
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(detectorLayout.windowToken, 0)
    }

    fun onKeyboardHeightChanged(rootView: KeyboardDetectorLayout, height: Int) {
        if (height > 0) {
            overlay.layoutParams?.let {
                it.height = height
                overlay.layoutParams = it
            }
        }
    }

    /** The keyboard and the panel never show together. */
    fun onKeyboardShown(rootView: KeyboardDetectorLayout) {
        keyboardState.isKeyboardShown = true
        overlay.visibility = View.GONE
    }

    fun onKeyboardHidden(rootView: KeyboardDetectorLayout) {
        keyboardState.isKeyboardShown = false
        popupWindowHolder.dismiss()
    }
}
