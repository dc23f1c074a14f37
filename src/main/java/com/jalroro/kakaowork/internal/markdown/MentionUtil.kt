/*
 * Converts mention spans in edited text into a markdown form, and finds the @ or / keyword being
 * typed at the cursor.
 */
package com.jalroro.kakaowork.internal.markdown

import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.SpannedString
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownUtil
import com.jalroro.kakaowork.data.source.remote.model.message.mention.Mention

object MentionUtil {
  private val MENTION_MARKDOWN_FORMAT = "[%s](USER_ID:%d)"

  @JvmStatic
  fun convertToMarkdown(content: CharSequence): String {
    if (content.isEmpty()) {
      return content.toString()
    }

    val spanStr = SpannableStringBuilder(content)
    val mentions = spanStr.getSpans<Mention>(0, content.length, Mention::class.java)
    if (mentions.isEmpty()) {
      return MarkdownUtil.escape(content)
    }

    val buffer = StringBuilder()
    // The mentions are sorted by start position so the text is walked from left to right.
    val sortedMentions = mentions
      .map { it to spanStr.getSpanStart(it) }
      .sortedBy { (_, start) -> start }
    var lastIndex = 0
    for ((mention, start) in sortedMentions) {
      buffer.append(MarkdownUtil.escape(spanStr.subSequence(lastIndex, start)))
      // For example, a mention spanning "@Ann" in "hi @Ann!" for user 42 yields the escaped "hi ",
      // then [escaped display name](USER_ID:42), then the escaped "!".
      val mentionText = String.format(MENTION_MARKDOWN_FORMAT, MarkdownUtil.escape(mention.displayName), mention.userId)
      buffer.append(mentionText)
      lastIndex = spanStr.getSpanEnd(mention)
    }
    buffer.append(MarkdownUtil.escape(spanStr.subSequence(lastIndex, spanStr.length)))
    return buffer.toString()
  }

  @JvmStatic
  fun findKeywordWithIndex(content: CharSequence): Pair<String, Int> {
    if (content.isBlank()) {
      return Pair("", 0)
    }
    // With no selection, the start is negative, so an empty result is returned.
    val end = Selection.getSelectionStart(content)
    if (end > 0 && content[end - 1].isWhitespace().not()) {
      for (index in end - 1 downTo 0) {
        if (content[index].isWhitespace()) {
          break
        } else if ((content[index] == '@' || content[index] == '/') && (index == 0 || content[index - 1].isWhitespace())) {
          val keyword = content.subSequence(index, end)
          val spanned = SpannedString.valueOf(keyword)
          // Text that already holds a Mention span is not treated as a new keyword.
          if (spanned.getSpans(0, keyword.length, Mention::class.java).isNotEmpty()) {
            break
          }
          return Pair(keyword.toString(), index)
        }
      }
    }
    return Pair("", 0)
  }
}
