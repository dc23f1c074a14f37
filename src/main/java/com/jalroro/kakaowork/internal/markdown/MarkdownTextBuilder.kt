/*
 * Runs the MarkdownParser pass for each requested type into one match list, sorts it and walks the
 * text once, copying plain runs and replacing each match with its display text and span. Matches
 * that start inside an already replaced part are skipped. A second pass colours keywords and
 * search in the built text. keywords, search and customUrlParser are read only during build, so
 * they must be set before it is called.
 */
package com.jalroro.kakaowork.internal.markdown

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.markdown.MarkdownMatchResult
import com.jalroro.kakaowork.data.source.remote.model.message.markdown.MarkdownParser
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.widget.span.LinkSpan
import com.jalroro.kakaowork.widget.span.MentionSpan
import com.jalroro.kakaowork.widget.span.PhoneNumberSpan

/**
 * Turns a message's markdown into the text a bubble shows: a mention "[@name](USER_ID:1)" becomes
 * "@name" with a mention span, URLs and phone numbers become tappable, bold, italic and strike
 * markers are dropped for their styles, and keywords and the search word are coloured.
 */
class MarkdownTextBuilder(
    private val context: Context,
    private val text: CharSequence,
    private val onClickUrlListener: ((String) -> Unit)? = null,
    private val onClickMentionListener: ((View, Long) -> Unit)? = null,
    private val highlightMe: Boolean = true,
) {
    /** Alarm keywords to colour. */
    var keywords: List<String>? = null

    /** The searched word to colour. */
    var search: String? = null

    /** Gives the link a URL opens; throwing CustomUrlMatchingFailedException keeps the URL itself. */
    var customUrlParser: ((String) -> String)? = null

    /**
     * The list chooses which parsers run; its order does not matter, since the matches are sorted
     * before use, and HIGHLIGHT is handled after the walk.
     */
    fun build(markdownTypes: List<MarkdownType>): SpannedString {
        val parser = MarkdownParser(text)
        val results = ArrayList<MarkdownMatchResult>()
        for (type in markdownTypes) {
            when (type) {
                MarkdownType.BOLD -> parser.parseBold(results)
                MarkdownType.ITALIC -> parser.parseItalic(results)
                MarkdownType.STRIKETHROUGH -> parser.parseStrikethrough(results)
                // The link parser is told whether mentions are parsed as well.
                MarkdownType.MARKDOWN_LINK -> parser.parseMarkdownLink(results, MarkdownType.MARKDOWN_MENTION in markdownTypes)
                MarkdownType.MARKDOWN_MENTION -> parser.parseMention(results)
                MarkdownType.PHONE_NUMBER -> parser.parsePhoneNumber(results)
                MarkdownType.URL -> parser.parseUrl(results)
                else -> Unit
            }
        }
        // Earliest first, the longer of two at one place first; a match inside an earlier one is
        // left as plain text of that one.
        results.sort()
        val builder = SpannableStringBuilder()
        // Position in text up to which input is copied. Builder positions trail it once markers
        // are dropped: a six-character styled group at text 2..8 adds four characters at builder
        // 2..6.
        var consumed = 0
        for (result in results) {
            if (result.start < consumed) continue
            builder.append(text, consumed, result.start)
            val start = builder.length
            when (result.type) {
                MarkdownType.MARKDOWN_MENTION -> {
                    val name = result.linkText.orEmpty()
                    builder.append(name)
                    // linkUrl must hold the numeric user id; a missing or non-numeric one throws
                    // here.
                    builder.span(MentionSpan(context, name, result.linkUrl!!.toLong(), onClickMentionListener, highlightMe), start)
                }
                MarkdownType.MARKDOWN_LINK -> {
                    builder.append(result.linkText.orEmpty())
                    // A markdown link keeps its target as written; only bare URLs go through
                    // customUrlParser.
                    builder.span(LinkSpan(context, result.linkUrl, onClickUrlListener), start)
                }
                MarkdownType.URL -> {
                    builder.append(result.group)
                    builder.span(LinkSpan(context, parseUrl(result.group), onClickUrlListener), start)
                }
                MarkdownType.PHONE_NUMBER -> {
                    builder.append(result.group)
                    builder.span(PhoneNumberSpan(context, result.group), start)
                }
                else -> {
                    // A styled part drops its one-character markers on both sides.
                    builder.append(result.group, 1, result.group.length - 1)
                    // BOLD and ITALIC get style spans; any other type reaching this branch gets a
                    // strikethrough.
                    builder.span(
                        when (result.type) {
                            MarkdownType.BOLD -> StyleSpan(Typeface.BOLD)
                            MarkdownType.ITALIC -> StyleSpan(Typeface.ITALIC)
                            else -> StrikethroughSpan()
                        },
                        start
                    )
                }
            }
            consumed = result.end
        }
        // The text after the last accepted match is copied as is.
        builder.append(text, consumed, text.length)

        if (MarkdownType.HIGHLIGHT in markdownTypes) {
            // Blank words are dropped; the search word is matched along with the keywords.
            val words = (keywords.orEmpty() + listOfNotNull(search)).filter { it.isNotBlank() }
            val highlights = ArrayList<MarkdownMatchResult>()
            // Run on the built text, so offsets match what is shown and mention names are matched
            // without their markdown.
            MarkdownParser(builder).parseHighlight(words, highlights)
            val color = ContextCompat.getColor(context, R.color.search_highlight)
            highlights.forEach {
                builder.setSpan(ForegroundColorSpan(color), it.start, it.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return SpannedString(builder)
    }

    /**
     * The plain URL is kept when no parser is set or it throws CustomUrlMatchingFailedException;
     * other exceptions reach the caller of build.
     */
    private fun parseUrl(url: String): String = try {
        customUrlParser?.invoke(url) ?: url
    } catch (e: CustomUrlMatchingFailedException) {
        url
    }

    private fun SpannableStringBuilder.span(span: Any, start: Int) {
        // The span covers only the text just appended from start, and exclusive bounds keep later
        // appends out of it.
        setSpan(span, start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
