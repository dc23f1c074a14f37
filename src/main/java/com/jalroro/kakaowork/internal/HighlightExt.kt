/*
 * Returns a copy of a text in which each case-insensitive match of the keywords for one hint gets
 * a search-highlight background.
 */
package com.jalroro.kakaowork.internal

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.search.HighlightDto
import com.jalroro.kakaowork.data.source.remote.model.search.HighlightHint

fun Collection<HighlightDto>.apply(context: Context, hint: HighlightHint, target: CharSequence?): CharSequence? {
    // The target comes back unchanged when it is null or blank, when no DTO has this hint, or when
    // that DTO's keyword list is empty; only the first DTO with the hint is used.
    val byHintSequence = target?.takeIf { text -> text.isNotBlank() }?.let {
        find { dto -> dto.hint == hint }
    }?.keywords
        ?.takeIf { it.isNotEmpty() }
    return if (byHintSequence == null || target == null) {
        target
    } else {
        // Each search resumes right after the previous match, so spans never overlap; e.g. keyword
        // "ab" in "ABab" marks 0..2 and 2..4.
        SpannableString(target).apply {
            // 디폴트값으로 ignoreCase = true 를 주어야 글자 하이라이트가 대소문자 구별없이 수행된다
            generateSequence(this.findAnyOf(byHintSequence, 0, ignoreCase = true)) { (startAt, str) ->
                this.findAnyOf(byHintSequence, startAt + str.length, ignoreCase = true)
            }
                .forEach { (startAt, keyword)  ->
                this.setSpan(BackgroundColorSpan(context.getColor(R.color.search_highlight)), startAt, startAt + keyword.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
