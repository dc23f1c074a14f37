/*
 * Scans one fixed message with a separate regex per markup kind, such as bold, links, mentions,
 * phone numbers and URLs. Each parse method appends MarkdownMatchResult entries to a
 * caller-supplied list; none sorts them or resolves overlaps between kinds, and calling a method
 * twice adds its matches twice. Only parseUrl touches shared state, the map, so the methods can
 * run in any order.
 */
package com.jalroro.kakaowork.domain.model.message.markdown

import com.jalroro.kakaowork.common.util.UrlPattern

import java.util.regex.Matcher
import java.util.regex.Pattern

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MarkdownParser(val message: String) {
    /**
     * Start and end of every URL parseUrl accepts; entries accumulate across calls.
     */
    private val map: ArrayList<Pair<Int, Int>> = arrayListOf()

    companion object {
        private const val EXCLUDE_BACK_SLASH: String = "(?<!\\\\)"
        private val LOG: Logger = LoggerFactory.getLogger(MarkdownParser::class.java)
        // One star with no space after it, then the shortest run without line breaks up to a star
        // not followed by another star; "*a* *b*" yields two separate matches.
        val PATTERN_BOLD: Pattern =
            "${EXCLUDE_BACK_SLASH}\\*(?!\\s)((?:\\*\\*|[ \\t\\S])+?)\\*(?!\\*)".toPattern()
        // Like bold with underscores, but the word boundary requires the opening underscore to
        // follow a non-word character or the start of text, so "snake_case_name" gives no match.
        val PATTERN_ITALIC: Pattern =
            "${EXCLUDE_BACK_SLASH}\\b_(?!\\s)((?:\\_\\_|[ \\t\\S])+?)\\_(?!\\_)".toPattern()
        val PATTERN_STRIKETHROUGH: Pattern =
            "${EXCLUDE_BACK_SLASH}\\~(?!\\s)((?:\\~\\~|[ \\t\\S])+?)\\~(?!\\~)".toPattern()
        val PATTERN_MARKDOWN_LINK: Pattern = "\\[(.*?)\\]\\((.*?)\\)".toPattern()
        // Matches "[@name](USER_ID:digits)"; group 2 is the name including its '@', group 3 the
        // id, and a backslash-escaped ']' does not end the name.
        val PATTERN_MARKDOWN_MENTION: Pattern =
            "(\\[(\\@.+?)$EXCLUDE_BACK_SLASH\\]\\(USER_ID\\:([0-9]+)\\))".toPattern()
        // With MULTILINE, ^ and $ bind to line edges, so only a line made up entirely of the
        // number can match.
        val PATTERN_PHONE_NUMBER: Pattern = PHONE_NUMBER.toPattern(Pattern.MULTILINE)
        val WEB_URL_PATTERN: Pattern = UrlPattern.AUTOLINK_WEB_URL

        const val PHONE_NUMBER = "^(?:(?:\\+|00|011)[\\.\\/\\-\\ \\t]*([17]|2(?:[07]|[1-689]\\d)|3(?:[0-4679]|[578]\\d)|4(?:[013-9]" +
                "|2\\d)|5(?:[1-8]|[09]\\d)|6(?:[0-6]|[789]\\d)|8(?:[1246]|[035789]\\d)|9(?:[0-58]|[679]\\d))[\\.\\/\\-\\ \\t]*| " +
                "([17])[\\.\\/\\-\\ \\t]+)?(?:\\((\\d{1,4})\\)[\\.\\ \\-\\ \\t]*)?(?:(\\d{1,6})[\\.\\ \\-\\ ])?(?:(\\d{2,6})[\\.\\ " +
                "\\-\\ ])?(?:(\\d{2,6})[\\.\\ \\-\\ ])?(?:(\\d{2,6})[\\.\\ \\-\\ ])?(\\d{0,10}?)(\\d{1,4}+)(?:[\\.\\/\\-\\ \\t]*e?x" +
                "t?[\\.\\/\\-\\ \\t]*+(\\d{1,14}))?$"
    }

    fun parseBold(elements: MutableList<MarkdownMatchResult>) {
        val matcher: Matcher = PATTERN_BOLD.matcher(message)
        while (matcher.find()) {
            elements.add(MarkdownMatchResult(MarkdownType.BOLD, matcher))
        }
    }

    fun parseItalic(elements: MutableList<MarkdownMatchResult>) {
        val matcher: Matcher = PATTERN_ITALIC.matcher(message)
        while (matcher.find()) {
            elements.add(MarkdownMatchResult(MarkdownType.ITALIC, matcher))
        }
    }

    fun parseMarkdownLink(elements: MutableList<MarkdownMatchResult>, excludeMention: Boolean = false) {
        val matcher: Matcher = PATTERN_MARKDOWN_LINK.matcher(message)
        while (matcher.find()) {
            // Skips the "![..](..)" form, where the link directly follows '!'.
            if (matcher.start() != 0 && message[matcher.start() - 1] == '!') continue
            // When asked, drops links that themselves match the mention form, which the link
            // pattern would otherwise also capture.
            if (excludeMention && PATTERN_MARKDOWN_MENTION.matcher(matcher.group(0) ?: "").find() == true) continue
            val group1: String?
            val group2: String?
            try {
                group1 = matcher.group(1)
                group2 = matcher.group(2)
            } catch (e: IllegalStateException) {
                // On either exception the scan stops; results found so far remain in the list.
                LOG.error("parseMarkdownLink", e)
                break
            } catch (e: IndexOutOfBoundsException) {
                LOG.error("parseMarkdownLink", e)
                break
            }
            // Both text and target must be non-empty, so "[a]()" and "[](b)" are skipped.
            if (group1?.length.let { it != null && it > 0 }
                && group2?.length.let { it != null && it > 0 }) {
                elements.add(MarkdownMatchResult(MarkdownType.MARKDOWN_LINK, matcher, group1!!, group2!!))
            }
        }
    }

    fun parseMention(matchResults: MutableList<MarkdownMatchResult>) {
        val matcher = PATTERN_MARKDOWN_MENTION.matcher(message)
        while (matcher.find()) {
            try {
                val name = matcher.group(2)
                val id = matcher.group(3)
                // Group 2 begins just after '[', so this is the bracket's index: for "hi
                // [@kim](USER_ID:7)" start is 3 and end is 20.
                val start = matcher.start(2) - 1
                val end = matcher.end()
                if (name?.length.let { it != null && it > 0 } &&
                    id?.length.let { it != null && it > 0 }
                ) {
                    // Ids too long for a Long are skipped; the stored target is still the digit
                    // string, not the parsed value.
                    val userId = id?.toLongOrNull() ?: continue
                    matchResults.add(
                        MarkdownMatchResult(
                            MarkdownType.MARKDOWN_MENTION,
                            start, end,
                            matcher.group(),
                            MarkdownUtil.unescape(name),
                            id
                        )
                    )
                }
            } catch (e: IllegalStateException) {
                LOG.error("parseMention", e)
                break
            } catch (e: IndexOutOfBoundsException) {
                LOG.error("parseMention", e)
                break
            }
        }
    }

    fun parsePhoneNumber(matchResults: ArrayList<MarkdownMatchResult>) {
        val matcher = PATTERN_PHONE_NUMBER.matcher(message)
        while (matcher.find()) {
            // Keeps only matches longer than five characters, so a five-character match is dropped
            // while a six-character one is kept.
            if (matcher.group().length > 5) {
                matchResults.add(
                    MarkdownMatchResult(MarkdownType.PHONE_NUMBER, matcher)
                )
            }
        }
    }

    fun parseStrikethrough(elements: MutableList<MarkdownMatchResult>) {
        val matcher: Matcher = PATTERN_STRIKETHROUGH.matcher(message)
        while (matcher.find()) {
            elements.add(MarkdownMatchResult(MarkdownType.STRIKETHROUGH, matcher))
        }
    }

    fun parseUrl(matchResults: ArrayList<MarkdownMatchResult>) {
        val matcher: Matcher = WEB_URL_PATTERN.matcher(message)
        while (matcher.find()) {
            val url = matcher.group()

            // 이메일 주소의 도메인 부분이 URL로 인식되지 않도록 '@' 바로 뒤의 매치는 제외
            if (matcher.start() > 0 && message[matcher.start() - 1] == '@') continue

            // URL 바로 뒤에 '@'가 이어지는 경우도 제외
            val awh = message.getOrNull(matcher.end())

            // awh is null at the end of the message, so a URL that ends the text is kept.
            if (awh != '@') {
                matchResults.add(MarkdownMatchResult(MarkdownType.URL, matcher))
                map.add(matcher.start() to matcher.end())
            }
        }
    }
}
