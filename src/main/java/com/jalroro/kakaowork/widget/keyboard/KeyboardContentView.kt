/*
 * Frame layout that forwards its window attach, detach and focus changes to a single
 * KeyboardController.ViewEventListener. Setting a listener replaces the previous one, and a
 * listener set after attachment misses that onAttach.
 */
package com.jalroro.kakaowork.widget.keyboard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.base.ui.keyboard.KeyboardController

class KeyboardContentView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var viewEventListener: KeyboardController.ViewEventListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewEventListener?.onAttach()
    }

    override fun onDetachedFromWindow() {
        // This is called before super, so the listener still sees the view attached.
        viewEventListener?.onDetach()
        super.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        viewEventListener?.onWindowFocusChanged(hasWindowFocus)
    }

    fun setViewEventListener(viewEventListener: KeyboardController.ViewEventListener) {
        this.viewEventListener = viewEventListener
    }
}
