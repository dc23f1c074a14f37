/*
 * An edit text that keeps mention spans whole and reports its text to a listener. Selection
 * changes are snapped so the cursor never rests inside a clickable span. Text edits drop any
 * mention span whose covered text no longer matches its display name before the onTextChanged
 * callback sees the text.
 */
package com.jalroro.kakaowork.widget

import android.content.Context
import android.text.Spannable
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.jalroro.kakaowork.widget.span.MentionSpan

class MentionableEditText : AppCompatEditText {

    companion object {
        private val kasperWords = listOf("kasper", "casper", "캐스퍼", "케스퍼")
        private val kasperRegex = "^/(${kasperWords.joinToString("|") { Regex.escape(it) }}) ".toRegex()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    var onTextChanged: ((CharSequence) -> Unit)? = null

    fun setKasperEnabled(enabled: Boolean) {
        // do nothing
    }

    /**
     * Pasting as plain text keeps copied styling spans out of the field.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        // replace paste with paste as plain text
        val overriddenId = when(id) {
            android.R.id.paste -> {
                android.R.id.pasteAsPlainText
            }
            else -> id
        }
        return super.onTextContextMenuItem(overriddenId)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        // Skips span handling when the view is drawn in the layout editor preview.
        if (isInEditMode) return

        val text = this.text ?: return

        var start = selStart
        var end = selEnd

        // fix cursor to not enter inside ClickableSpan
        if (start == end) {
            // A collapsed cursor inside a span moves to the nearer edge. Span 4..10 has midpoint
            // 7: a cursor at 8 moves to 10, while a cursor at 6 moves to 4.
            text.getSpans(start, start, ClickableSpan::class.java).firstOrNull()?.let { span ->
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                start = if ((spanStart + spanEnd) / 2 < start) spanEnd else spanStart
                end = start
            }
        } else {
            // A range selection grows outward, so a mention is selected whole or not at all: a
            // start inside a span moves to the span's start, and an end inside one moves to the
            // span's end.
            text.getSpans(start, start, ClickableSpan::class.java).firstOrNull()?.let { start = text.getSpanStart(it) }
            text.getSpans(end, end, ClickableSpan::class.java).firstOrNull()?.let { end = text.getSpanEnd(it) }
        }

        // setSelection calls back into this method. This guard stops the loop, because the snapped
        // edges stay the same on the second pass.
        if (selStart != start || selEnd != end) {
            setSelection(start, end)
        }
        // The callback also fires on cursor moves, but not while the text is empty.
        onTextChanged?.also { cb -> if (text.isNotEmpty()) cb(text) }
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)

        onTextChanged?.also {
            // Runs only if a callback is set and something was inserted or deleted. For example,
            // deleting one letter from a mention leaves text that no longer equals its display
            // name, so that span is removed.
            if (lengthBefore != 0 || lengthAfter != 0) {
                // remove broken mention spans.
                if (text is Spannable) {
                    text.getSpans(0, text.length, MentionSpan::class.java)
                        .filter { !TextUtils.equals(text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)), it.displayName) }
                        .forEach { MentionSpan.removeSpan(text, it) }
                }

                it.invoke(text)
            }
        }
    }
}
