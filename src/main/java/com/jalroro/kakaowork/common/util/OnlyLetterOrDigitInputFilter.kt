package com.jalroro.kakaowork.common.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps only the letters, digits and [allowed] characters of the typed text; the rest are dropped.
 */
class OnlyLetterOrDigitInputFilter(private vararg val allowed: Char) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val kept = source.subSequence(start, end).filter { it.isLetterOrDigit() || it in allowed }
        // null keeps the source as it is.
        return if (kept.length == end - start) null else kept
    }
}
