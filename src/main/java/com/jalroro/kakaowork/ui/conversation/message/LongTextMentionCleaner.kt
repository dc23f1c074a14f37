/*
 * Removes intact mentions from the mention input whenever the flag flow emits true while the main
 * input holds text. Each such emission copies the mention editor's text, drops each MentionSpan
 * whose covered text still equals its display name, writes the copy back and moves the caret to
 * its end; false emissions, or an empty main input, leave everything untouched.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.text.SpannableStringBuilder
import android.text.TextUtils

import com.jalroro.kakaowork.widget.MentionableEditText
import com.jalroro.kakaowork.widget.span.MentionSpan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class LongTextMentionCleaner(
    private val isLongTextWithMention: Flow<Boolean>,
    private val editText: MentionableEditText,
    private val mentionEditText: MentionableEditText,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val flow = isLongTextWithMention
        flow.collect {
            if (it && editText.text?.isNotEmpty() == true) {
                val mentionEditable = mentionEditText.text ?: return@collect
                SpannableStringBuilder(mentionEditable).apply {
                    // Spans whose covered text no longer matches their display name, for example a
                    // partly edited mention, stay in place.
                    getSpans(0, length, MentionSpan::class.java)
                        .filter { span ->
                            TextUtils.equals(
                                subSequence(getSpanStart(span), getSpanEnd(span)),
                                span.displayName,
                            )
                        }
                        .forEach { span -> MentionSpan.removeSpan(this, span) }
                }.also { cleaned ->
                    mentionEditText.setText(cleaned)
                    mentionEditText.setSelection(cleaned.length)
                }
            }
        }
    }
}
