/*
 * Creates views by classId: id 0 accepts an Int and returns Unit, and any other id builds an
 * AppCompatTextView for the given Context.
 */
package com.jalroro.kakaowork.ui.web

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView

/**
 * Merged lambda bodies; [classId] selects which one runs.
 */
class NeroWebViewTextViewFactory(
    private val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> {
            p1 as Int
            Unit
        }
        else -> {
            p1 as Context
            AppCompatTextView(p1, null).apply {
                // The 13 is in sp; text longer than two lines ends in an ellipsis.
                textSize = 13f
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }
        }
    }
}
