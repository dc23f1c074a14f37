/*
 * Turns a list of inline message blocks into one styled, clickable SpannableStringBuilder. Each
 * inline's text is spanned according to its type and appended in list order, so the output is the
 * inline texts joined together, or a link's URL where its text is empty. Inlines of an unknown
 * type, links without a URL and mentions without a ref are appended as plain text.
 */
package com.jalroro.kakaowork.internal.markdown

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.widget.span.LinkSpan
import com.jalroro.kakaowork.widget.span.MentionSpan

class InlinesTextBuilder(val context: Context, val inlines: List<Block.Inlines>, val linkClick: (String) -> Unit, val mentionClick: (View, Long) -> Unit) {
  fun build(): SpannableStringBuilder {
    val inlinesBuilt = SpannableStringBuilder("")
    for (i in this.inlines) {
      val text = i.text.orEmpty()
      val contentSpannableString = SpannableStringBuilder(text)
      when (i.type) {
        "styled" -> {
          if (i.bold) {
            contentSpannableString.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
          if (i.italic) {
            contentSpannableString.setSpan(StyleSpan(Typeface.ITALIC), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
          if (i.strike) {
            contentSpannableString.setSpan(StrikethroughSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
          // Unrecognised or null colours fall back to the on-primary text colour, so every styled
          // inline gets an explicit foreground colour.
          val colorId = when(i.color) {
            "red" -> R.color.error
            "grey" -> R.color.text_sub
            "blue" -> R.color.text_blue
            else -> R.color.text_on_primary
          }
          contentSpannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        "link" -> {
          val url = i.url
          url?.let {
            // With empty text, the URL itself is shown and made clickable, so a link never renders
            // at zero length.
            if (text.isEmpty()) {
              contentSpannableString.clear()
              contentSpannableString.append(url)
              contentSpannableString.setSpan(LinkSpan(context, url, linkClick), 0, url.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
              contentSpannableString.setSpan(LinkSpan(context, url, linkClick), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
          }
        }
        "mention" -> {
          i.ref?.let {
            // Passes the ref's value and the whole text length to MentionSpan, together with the
            // click callback.
            MentionSpan.setSpan(contentSpannableString, context, text, it.value, text.length, mentionClick, true)
          }
        }
      }
      inlinesBuilt.append(contentSpannableString)
    }
    return inlinesBuilt
  }
}
