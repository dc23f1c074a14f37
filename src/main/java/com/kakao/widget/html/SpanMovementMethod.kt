package com.kakao.widget.html

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import com.kakao.widget.span.MediaSpan

/**
 * Moves through a text's links like LinkMovementMethod, but a tap goes only to the spans of the
 * given classes (clickable spans and media), the first found under the finger.
 */
class SpanMovementMethod(private vararg val spanClasses: Class<*>) : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event)
        }
        val layout = widget.layout ?: return false
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        for (spanClass in spanClasses) {
            when (val span = buffer.getSpans(offset, offset, spanClass).firstOrNull()) {
                is ClickableSpan -> {
                    span.onClick(widget)
                    return true
                }
                is MediaSpan -> {
                    span.onClick(widget)
                    return true
                }
            }
        }
        return false
    }
}
