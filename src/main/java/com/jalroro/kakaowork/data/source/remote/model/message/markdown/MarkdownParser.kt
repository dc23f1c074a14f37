/*
 * Finds formatting and link spans in one message by running regular expressions over it. Each
 * parse method scans the same immutable message with one pattern and appends MarkdownMatchResult
 * entries to a list the caller owns, so several passes can fill one list. The order of calls sets
 * the order of entries in that list. Spans from different passes may overlap, and nothing here
 * removes overlaps. The patterns are compiled once in the companion and shared by every instance.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.markdown

import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownUtil
import com.jalroro.kakaowork.common.util.UrlPattern
import timber.log.Timber
import java.util.regex.Pattern

class MarkdownParser(val message: CharSequence) {

    /**
     * Adds every non-overlapping match of PATTERN_BOLD as-is, with no further checks; the matcher
     * keeps the span and group 1 holds the inner text.
     */
    fun parseBold(elements: MutableList<MarkdownMatchResult>) {
        val matcher = PATTERN_BOLD.matcher(message)
        while (matcher.find()) {
            elements.add(MarkdownMatchResult(MarkdownType.BOLD, matcher))
        }
    }

    fun parseBotMention(matchResults: MutableList<MarkdownMatchResult>) {
        val matcher = PATTERN_MARKDOWN_MENTION.matcher(message)
        while (matcher.find()) {
            try {
                val content = matcher.group(2)
                val conversationId = matcher.group(3)
                // Group 2 begins just after the opening bracket, so subtracting one puts start on
                // the '[' and the span covers the whole mention.
                val start = matcher.start(2) - 1
                val end = matcher.end()

                // Only slash-style contents are kept here, and the id must parse as a Long, so a
                // run of digits too large for a Long is dropped even though the pattern matched
                // it.
                if (content?.startsWith('/') == true && content.isNotEmpty() && !conversationId.isNullOrEmpty() && conversationId.toLongOrNull() != null) {
                    matchResults.add(
                        MarkdownMatchResult(
                            MarkdownType.MARKDOWN_MENTION,
                            start,
                            end,
                            matcher.group(),
                            MarkdownUtil.unescape(content),
                            conversationId
                        )
                    )
                }
            } catch (e: IllegalStateException) {
                // A group lookup failure logs and stops the whole scan, and results added before
                // it stay in the list.
                Timber.e(e)
                break
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e)
                break
            }
        }
    }

    fun parseHighlight(
        keywords: List<String>,
        matchResults: MutableList<MarkdownMatchResult>
    ) {
        keywords.forEach {
            // Pattern.quote makes regex symbols in a keyword literal, and matching ignores case.
            // An empty keyword yields a zero-length match at every index, and a repeated keyword
            // adds its matches again.
            val matcher = Pattern.compile(Pattern.quote(it), Pattern.CASE_INSENSITIVE).matcher(message)
            while (matcher.find()) {
                matchResults.add(MarkdownMatchResult(MarkdownType.HIGHLIGHT, matcher))
            }
        }
    }

    fun parseItalic(elements: MutableList<MarkdownMatchResult>) {
        val matcher = PATTERN_ITALIC.matcher(message)
        while (matcher.find()) {
            elements.add(MarkdownMatchResult(MarkdownType.ITALIC, matcher))
        }
    }

    fun parseMarkdownLink(
        elements: MutableList<MarkdownMatchResult>, excludeMention: Boolean = false
    ) {
        val matcher = PATTERN_MARKDOWN_LINK.matcher(message)
        // A '[' preceded by '!' is image syntax and is skipped; the start() == 0 check keeps the
        // index from going negative.
        while (matcher.find()) {
            //이미지 마크다운 링크(![...](...))는 제외
            if (matcher.start() == 0 || message[matcher.start() - 1] != '!') {
                //멘션을 제외시키는 옵션
                if (excludeMention && matcher.group(0)
                        ?.let { PATTERN_MARKDOWN_MENTION.matcher(it).find() } == true
                ) {
                    // When excludeMention is set, a link such as "[@kim](USER_ID:42)" is skipped
                    // because its text also matches the mention pattern.
                    continue
                }

                val first: String?
                val second: String?
                try {
                    first = matcher.group(1)
                    second = matcher.group(2)
                } catch (e: IllegalStateException) {
                    Timber.e(e)
                    break
                } catch (e: IndexOutOfBoundsException) {
                    Timber.e(e)
                    break
                }

                // Both the text and the target must be non-empty, so "[](x)" and "[x]()" are
                // ignored.
                if (first != null && first.isNotEmpty() && second != null && second.isNotEmpty()) {
                    elements.add(
                        MarkdownMatchResult(
                            MarkdownType.MARKDOWN_LINK, matcher, first, second
                        )
                    )
                }
            }
        }
    }

    fun parseMention(matchResults: MutableList<MarkdownMatchResult>) {
        val matcher = PATTERN_MARKDOWN_MENTION.matcher(message)
        while (matcher.find()) {
            try {
                val content = matcher.group(2)
                val userId = matcher.group(3)
                val start = matcher.start(2) - 1
                val end = matcher.end()

                // Unlike parseBotMention, this accepts both '@' and '/' contents, because the
                // pattern allows either. The id must still fit in a Long.
                if (content?.isNotEmpty() == true && !userId.isNullOrEmpty() && userId.toLongOrNull() != null) {
                    matchResults.add(
                        MarkdownMatchResult(
                            MarkdownType.MARKDOWN_MENTION,
                            start,
                            end,
                            matcher.group(),
                            MarkdownUtil.unescape(content),
                            userId
                        )
                    )
                }
            } catch (e: IllegalStateException) {
                Timber.e(e)
                break
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e)
                break
            }
        }
    }

    fun parsePhoneNumber(matchResults: ArrayList<MarkdownMatchResult>) {
        val matcher = PATTERN_PHONE_NUMBER.matcher(message)
        while (matcher.find()) {
            //6글자 이상이어야 전화번호로 처리
            if (matcher.group().length > 5) {
                matchResults.add(MarkdownMatchResult(MarkdownType.PHONE_NUMBER, matcher))
            }
        }
    }

    fun parseStrikethrough(elements: MutableList<MarkdownMatchResult>) {
        val matcher = PATTERN_STRIKETHROUGH.matcher(message)
        while (matcher.find()) {
            elements.add(MarkdownMatchResult(MarkdownType.STRIKETHROUGH, matcher))
        }
    }

    fun parseUrl(matchResults: MutableList<MarkdownMatchResult>) {
        val matcher = WEB_URL_PATTERN.matcher(this.message)
        while (matcher.find()) {
            val url = matcher.group()

            //바로 앞에 @가 있는 url은 제외합니다.
            if (matcher.start() > 0 && this.message[matcher.start() - 1] == '@') {
                continue
            }

            //바로 뒤에 @가 오는 url은 제외합니다.
            if (message.getOrNull(matcher.end()) == '@') {
                continue
            }

            matchResults.add(MarkdownMatchResult(MarkdownType.URL, matcher))
        }
    }

    companion object {
        /**
         * This lookbehind stops a delimiter escaped with a backslash from opening or closing a
         * span.
         */
        private const val EXCLUDE_BACK_SLASH = "(?<!\\\\)"
        /**
         * The pattern is anchored with ^ and $, so combined with MULTILINE below, a match must
         * fill a whole line.
         */
        const val PHONE_NUMBER = "^(?:(?:\\+|00|011)[\\.\\/\\-\\ \\t]*([17]" +
                "|2(?:[07]|[1-689]\\d)|3(?:[0-4679]|[578]\\d)|4(?:[013-9]|2\\d)" +
                "|5(?:[1-8]|[09]\\d)|6(?:[0-6]|[789]\\d)|8(?:[1246]|[035789]\\d)" +
                "|9(?:[0-58]|[679]\\d))[\\.\\/\\-\\ \\t]*| ([17])[\\.\\/\\-\\ \\t]+)?(?:\\((\\d{1,4})\\)[\\.\\ \\-\\ \\t]*)?" +
                "(?:(\\d{1,6})[\\.\\ \\-\\ ])?(?:(\\d{2,6})[\\.\\ \\-\\ ])?(?:(\\d{2,6})[\\.\\ \\-\\ ])?(?:(\\d{2,6})[\\.\\ \\-\\ ])?" +
                "(\\d{0,10}?)(\\d{1,4}+)(?:[\\.\\/\\-\\ \\t]*e?xt?[\\.\\/\\-\\ \\t]*+(\\d{1,14}))?$"

        /**
         * The opening '*' may not be followed by whitespace, the lazy body takes the shortest
         * span, and the closing '*' may not be followed by another '*'. For "*hi*", group 1 is
         * "hi".
         */
        val PATTERN_BOLD: Pattern = Pattern.compile(
            EXCLUDE_BACK_SLASH + "\\*" + "(?!\\s)" + "((?:\\*\\*|[ \\t\\S])+?)" + "\\*" + "(?!\\*)"
        )
        /**
         * Because '_' is a word character, \b requires a non-word character or the start of text
         * before it, so "snake_case_name" is not italic.
         */
        val PATTERN_ITALIC: Pattern = Pattern.compile(
            EXCLUDE_BACK_SLASH + "\\b_" + "(?!\\s)" + "((?:\\_\\_|[ \\t\\S])+?)" + "\\_" + "(?!\\_)"
        )
        val PATTERN_STRIKETHROUGH: Pattern = Pattern.compile(
            EXCLUDE_BACK_SLASH + "\\~" + "(?!\\s)" + "((?:\\~\\~|[ \\t\\S])+?)" + "\\~" + "(?!\\~)"
        )
        /**
         * Group 1 is the link text and group 2 the target; this pattern also matches mentions,
         * which is why excludeMention exists.
         */
        val PATTERN_MARKDOWN_LINK: Pattern = Pattern.compile("\\[(.*?)\\]\\((.*?)\\)")
        /**
         * Group 2 is the '@' or '/' content, group 3 the digits, and a bracket escaped with a
         * backslash does not close the content.
         */
        val PATTERN_MARKDOWN_MENTION: Pattern = Pattern.compile(
            "(" + "\\[" + "(" + "\\@" + ".+?" + "|" + "\\/" + ".+?" + ")" + EXCLUDE_BACK_SLASH + "\\" + "]" + "\\(USER_ID\\:([0-9]+)" + "\\)" + ")"
        )
        val PATTERN_PHONE_NUMBER: Pattern = Pattern.compile(
            PHONE_NUMBER,
            Pattern.MULTILINE
        )
        val WEB_URL_PATTERN: Pattern = UrlPattern.AUTOLINK_WEB_URL

        /**
         * Builds a parser and a fresh list for one call and returns only the URL matches.
         */
        fun parseUrl(text: CharSequence): List<MarkdownMatchResult> =
            ArrayList<MarkdownMatchResult>().also {
                MarkdownParser(text).parseUrl(it)
            }
    }
}
