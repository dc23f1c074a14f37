/*
 * Frame layout that starts GONE, overriding any visibility set in XML, because init runs after the
 * superclass constructor.
 */
package com.jalroro.kakaowork.widget.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class BaseKeyboardLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    init {
        visibility = View.GONE
    }
}
