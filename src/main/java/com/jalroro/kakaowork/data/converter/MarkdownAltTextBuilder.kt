/*
 * Turns markdown message text into plain alternative text in two passes: first mentions are
 * replaced by their display text, then, for custom messages, bold, italic, strikethrough and links
 * lose their syntax. Both passes collect parser matches into one shared list, which is cleared
 * between passes. Each pass hands the list to replaceMatchResult, which rebuilds the string from
 * the gaps between matches plus each match's stripped text. The result is capped at 1000
 * characters.
 */
package com.jalroro.kakaowork.data.converter

import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownUtil
import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import com.jalroro.kakaowork.data.source.remote.model.message.markdown.MarkdownMatchResult
import com.jalroro.kakaowork.data.source.remote.model.message.markdown.MarkdownParser
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType

object MarkdownAltTextBuilder {
    val typesForCustom = listOf(
        MarkdownType.BOLD,
        MarkdownType.ITALIC,
        MarkdownType.STRIKETHROUGH,
        MarkdownType.MARKDOWN_LINK,
        MarkdownType.MARKDOWN_MENTION
    )

    val typesForOther = listOf(
        MarkdownType.MARKDOWN_MENTION
    )

    fun build(text: String, messageType: String): String {
        // Compares against CUSTOM's raw value; any other string, including an unknown one, gets
        // typesForOther.
        val types = if (MessageType.CUSTOM.raw == messageType) {
            typesForCustom
        } else {
            typesForOther
        }

        val matchResults = arrayListOf<MarkdownMatchResult>()
        val hasMentionParser = types.contains(MarkdownType.MARKDOWN_MENTION)

        // 아래 순서대로 세팅해야 함. [@id](user:1?text=[@id]) 이런 정규식이 있는 경우 때문에
        val sourceText = if (hasMentionParser) {
            // parseMention appends its matches to the shared list, which the size check below
            // reads.
            MarkdownParser(text).parseMention(matchResults)
            // 멘션 파싱한 결과가 있으면, 해당 결과기준으로 치환하고 그렇지 않으면 escape를 풀어준다.
            if (matchResults.size > 0) {
                replaceMatchResult(matchResults, text, true)
            } else {
                MarkdownUtil.unescape(text)
            }
        } else {
            MarkdownUtil.unescape(text)
        }

        // The mention matches hold offsets into the original text, so they are dropped before
        // sourceText, whose offsets differ, is parsed.
        matchResults.clear()

        val parser = MarkdownParser(sourceText)

        for (type in types) {
            // MARKDOWN_MENTION falls through to else here because mentions were already replaced
            // in the first pass.
            when (type) {
                MarkdownType.BOLD -> parser.parseBold(matchResults)
                MarkdownType.ITALIC -> parser.parseItalic(matchResults)
                MarkdownType.STRIKETHROUGH -> parser.parseStrikethrough(matchResults)
                MarkdownType.MARKDOWN_LINK -> parser.parseMarkdownLink(matchResults, hasMentionParser)
                else -> Unit
            }
        }

        // Matches are appended type by type, so they are put in MarkdownMatchResult's own ordering
        // before replaceMatchResult walks them.
        matchResults.sort()

        // No unescaping here, because sourceText was already unescaped during the mention pass.
        var altText = replaceMatchResult(matchResults, sourceText, false)

        if (altText.length > 1000) {
            altText = altText.substring(0, 1000)
        }

        return altText
    }

    /**
     * Copies the gap before each match and appends the match's syntax-free text, with
     * accumulatedOffset marking how far input has been consumed. Example: in a 10-character input
     * with one match at 2..5, characters 0..2 are copied, the replacement is appended, the offset
     * moves to 5, and characters 5..10 are copied at the end. With unescapeText only the gaps are
     * unescaped, never the replacement text.
     */
    fun replaceMatchResult(matchResults: ArrayList<MarkdownMatchResult>, input: String, unescapeText: Boolean): String {
        val stringBuilder = StringBuilder("")
        var accumulatedOffset = 0
        for (result in matchResults) {
            val start = result.start
            val end = result.end
            val group = result.group
            // 1. 앞의 텍스트 붙이고
            if (accumulatedOffset < start) {
                val sequence = input.subSequence(accumulatedOffset, start)

                if (unescapeText) {
                    stringBuilder.append(MarkdownUtil.unescape(sequence))
                } else {
                    stringBuilder.append(sequence)
                }
            }

            // 1. group 대신에 linkTextWithoutMarkdownSyntax 로 대체
            val linkText = result.group
            // 2. 대체한 후에 stringBuilder 에서 replace 해야함.
            val textWithoutMarkdownSyntax: String? = when (result.type) {
                // Bold, italic and strikethrough drop the first and last character of the matched
                // group, so a 4-character group keeps its middle 2.
                MarkdownType.BOLD ->
                    linkText.substring(1, linkText.length - 1)

                MarkdownType.ITALIC ->
                    linkText.substring(1, linkText.length - 1)

                MarkdownType.STRIKETHROUGH ->
                    linkText.substring(1, linkText.length - 1)

                MarkdownType.MARKDOWN_LINK ->
                    result.linkText.toString()

                MarkdownType.MARKDOWN_MENTION ->
                    result.linkText.toString()

                else ->
                    null
            }

            // Other types yield null and are skipped without moving the offset, so their raw text
            // is copied as part of the next gap.
            if (textWithoutMarkdownSyntax != null) {
                // A match starting before the consumed offset lies inside text already appended,
                // e.g. a 4..7 match after a 2..9 match set the offset to 9. It is replaced in
                // place at the first occurrence of its group text in the builder, and the offset
                // stays put.
                if (start < accumulatedOffset) {
                    val index = stringBuilder.indexOf(group)
                    val endIndex = index + group.length
                    if (index >= 0 && endIndex <= stringBuilder.length) {
                        stringBuilder.replace(index, endIndex, textWithoutMarkdownSyntax)
                    }
                } else {
                    stringBuilder.append(textWithoutMarkdownSyntax)
                    accumulatedOffset = end
                }
            }
        }
        // Appends whatever follows the last consumed match, or the whole input when no match was
        // applied.
        if (accumulatedOffset < input.length) {
            if (unescapeText) {
                stringBuilder.append(MarkdownUtil.unescape(input.subSequence(accumulatedOffset, input.length)))
            } else {
                stringBuilder.append(input.subSequence(accumulatedOffset, input.length))
            }
        }
        return stringBuilder.toString()
    }
}
