/*
 * Checks MarkdownAltTextBuilder.build: custom messages lose all markdown, other types only resolve
 * mentions and escapes, and the result is capped at 1000 characters.
 */
package com.jalroro.kakaowork.data.converter

import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import org.junit.Assert.assertEquals
import org.junit.Test

/** The plain text stored beside a message (list previews, notifications): markdown syntax removed by message type. */
class MarkdownAltTextBuilderTest {

    @Test
    fun customMessageLosesEveryMarkdownSyntax() {
        // Emphasis markers and link targets go, and a mention keeps only its "@Kim" label.
        val text = "*bold* _it_ ~gone~ [site](https://example.invalid) [@Kim](USER_ID:12)"
        assertEquals("bold it gone site @Kim", MarkdownAltTextBuilder.build(text, MessageType.CUSTOM.raw))
    }

    @Test
    fun otherMessagesOnlyResolveMentionsAndEscapes() {
        // Emphasis stays, while the mention resolves and the backslash escapes become plain
        // brackets.
        val text = "hi [@Kim](USER_ID:12) *kept* \\[x\\]"
        assertEquals("hi @Kim *kept* [x]", MarkdownAltTextBuilder.build(text, MessageType.NORMAL.raw))
    }

    @Test
    fun mentionWithoutNumericUserIdStaysAsWritten() {
        val text = "see [@Kim](USER_ID:x)"
        assertEquals(text, MarkdownAltTextBuilder.build(text, MessageType.NORMAL.raw))
    }

    @Test
    fun altTextIsCutAtAThousandCharacters() {
        // An input of 1500 characters is cut to exactly 1000.
        assertEquals(1000, MarkdownAltTextBuilder.build("a".repeat(1500), MessageType.NORMAL.raw).length)
    }
}
