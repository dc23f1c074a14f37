/*
 * Turns a picked user into a mention that replaces the keyword being typed in the mention input.
 * Each (name, id) pair from the flow finds the current keyword and its start index, refuses the
 * insert with a toast once 50 spans already exist, then swaps the keyword for the span-marked name
 * plus a trailing space and places the caret after it.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.text.SpannableStringBuilder

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.internal.markdown.MentionUtil
import com.jalroro.kakaowork.widget.MentionableEditText
import com.jalroro.kakaowork.widget.span.MentionSpan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class MentionUserObserver(
    private val mentionUserFlow: Flow<Pair<String, Long>>,
    private val mentionEditText: MentionableEditText,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        mentionUserFlow.onEach { (name, id) ->
            val editable = mentionEditText.text ?: return@onEach
            val (keyword, index) = MentionUtil.findKeywordWithIndex(editable)
            // Nothing is inserted when no keyword is found or its index is at or past the end of
            // the text.
            if (keyword.isEmpty() || index >= editable.length) return@onEach

            // 현재 총 멘션 개수를 확인
            val totalMentions = editable.getSpans(0, editable.length, MentionSpan::class.java).size
            // The count covers existing spans only, so with 50 present the insert that would make
            // 51 is refused.
            if (totalMentions >= 50) {
                val context = mentionEditText.context
                showToast(context, context.getString(R.string.toast_can_not_mention_over, 50))
                return@onEach
            }

            // The keyword's first character picks the prefix: keyword "/ab" with name "Bot" gives
            // "/Bot", while "@ab" or anything else gives "@Bot".
            val formattedName = if (keyword.first() == '/') "/$name" else "@$name"
            val builder = SpannableStringBuilder("$formattedName ")
            MentionSpan.setSpan(
                builder,
                mentionEditText.context,
                formattedName,
                id,
                formattedName.length,
                null,
                false,
            )
            editable.replace(index, index + keyword.length, builder)
            // The caret lands after the trailing space: a keyword at index 4 replaced by "@Bot "
            // puts it at 9.
            mentionEditText.setSelection(index + builder.length)
        }.collect()
    }
}
