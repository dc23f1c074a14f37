package com.kakao.widget

import android.text.InputFilter
import android.text.Spanned

/** Keeps white space out of a field: what is typed or pasted comes in without it. */
class NoSpaceInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val text = source.subSequence(start, end)
        // null keeps the input as it is
        return if (text.any { it.isWhitespace() }) text.filterNot { it.isWhitespace() } else null
    }
}
