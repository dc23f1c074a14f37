/*
 * String helpers for coloring text, falling back to defaults, and trimming without leaving a
 * dangling high surrogate.
 */
package com.jalroro.kakaowork.common.util

import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan

import androidx.annotation.ColorInt
import androidx.core.text.buildSpannedString

fun CharSequence.colorize(@ColorInt color: Int): SpannedString {
    return buildSpannedString {
        val cs = ForegroundColorSpan(color)
        // Span covers only the appended text, from the builder's start length.
        val start = length
        append(this@colorize)
        setSpan(cs, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

fun String?.orDefault(default: String): String {
    return if (this != null && isNotEmpty()) this else default
}

fun String.removeLastHighSurrogate(): String {
    return if (isNotEmpty() && Character.isHighSurrogate(last())) dropLast(1).removeLastHighSurrogate() else this
}

fun String.subSequenceSafe(): CharSequence {
    val threshold = 500
    if (length <= threshold) return this
    // Cuts before a high surrogate at index 499 so its pair isn't split, e.g. giving 499 chars
    // instead of 500.
    val endIdx = if (Character.isHighSurrogate(this[threshold - 1])) threshold - 1 else threshold
    return this.subSequence(0, endIdx)
}
