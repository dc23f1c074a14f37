/*
 * Runs one MarkdownParser rule at a time over a sample string and compares what that rule appends
 * to the result list. The parse helper builds a parser for the text and calls the given member on
 * it with a fresh list.
 */
package com.jalroro.kakaowork.domain.model.message.markdown

import org.junit.Assert.assertEquals
import org.junit.Test

/** How message text is split into styled spans, links, mentions, phone numbers and URLs. */
class MarkdownParserTest {
    private fun parse(text: String, block: MarkdownParser.(ArrayList<MarkdownMatchResult>) -> Unit) =
        ArrayList<MarkdownMatchResult>().also { MarkdownParser(text).block(it) }

    @Test
    fun styleMarkersNeedUnescapedNonBlankContent() {
        // An escaped star, and a star followed by a space, open no bold span.
        assertEquals(listOf("*bold*"), parse("a *bold* \\*no* * x*") { parseBold(it) }.map { it.group })
        // Underscores inside a word, as in snake_case_name, make no italic span.
        assertEquals(listOf("_it_"), parse("_it_ snake_case_name") { parseItalic(it) }.map { it.group })
        assertEquals(listOf("~gone~"), parse("~gone~ ~ no~") { parseStrikethrough(it) }.map { it.group })
    }

    @Test
    fun linksSkipImagesEmptyPartsAndMentionsWhenAsked() {
        // Three links are skipped: the image link with a leading !, the link with empty text and,
        // when excludeMention is set, the USER_ID mention.
        val text = "[site](https://a.b) ![img](https://c.d) [](x) [@Kim](USER_ID:12)"
        val links = parse(text) { parseMarkdownLink(it) }
        assertEquals(listOf("site", "@Kim"), links.map { it.linkText })
        assertEquals("https://a.b", links[0].linkUrl)
        assertEquals(listOf("site"), parse(text) { parseMarkdownLink(it, excludeMention = true) }.map { it.linkText })
    }

    @Test
    fun mentionsCarryNameAndIdAndSkipIdsTooLargeForLong() {
        // The escaped ] is unescaped in linkText, linkUrl holds only the id, and start 3 is the
        // index of the opening bracket. The 21-digit id is past Long's 19-digit maximum, so that
        // mention is dropped.
        val mentions = parse("hi [@Kim\\]Lee](USER_ID:12) [@Big](USER_ID:123456789012345678901)") { parseMention(it) }
        assertEquals(1, mentions.size)
        assertEquals("@Kim]Lee", mentions[0].linkText)
        assertEquals("12", mentions[0].linkUrl)
        assertEquals(3, mentions[0].start)
    }

    @Test
    fun phoneNumbersFillALineAndAreLongerThanFiveCharacters() {
        // Only the number that fills its own line matches. 12345 is only five characters, and the
        // third number shares its line with other text.
        assertEquals(listOf("010-1234-5678"), parse("010-1234-5678\n12345\ncall 010-1234-5678") { parsePhoneNumber(it) }.map { it.group })
    }

    @Test
    fun urlsBesideAnAtSignAreNotLinked() {
        // The domain after the at sign in the mail address is not taken as a URL.
        val urls = parse("see https://kakao.work/x and mail me@example.com") { parseUrl(it) }
        assertEquals(listOf("https://kakao.work/x"), urls.map { it.group })
    }
}
