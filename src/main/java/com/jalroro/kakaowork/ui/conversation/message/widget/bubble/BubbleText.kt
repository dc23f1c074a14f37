package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import androidx.appcompat.widget.AppCompatTextView
import com.jalroro.kakaowork.R

/** Over 1,000 characters or 50 lines, or half of each beside a translation, only the start shows. */
fun String.isLongText(hasTranslation: Boolean): Boolean =
    length > (if (hasTranslation) 500 else 1_000) || lines().size > (if (hasTranslation) 25 else 50)

/** A reply shows the reply icon before its text, [padding] pixels apart. */
fun AppCompatTextView.showReplyIcon(show: Boolean, padding: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(if (show) R.drawable.ic_reply else 0, 0, 0, 0)
    compoundDrawablePadding = if (show) padding else 0
}
