/*
 * Checks ContentDisposition.Attachment's encoded-word patterns and its quoted-printable decoding.
 */
package com.jalroro.kakaowork.common.util

import org.junit.Assert.assertEquals
import org.junit.Test

/** The encoded-word rules that downloads rest on to name a file from its Content-Disposition header. */
class ContentDispositionTest {
    @Test
    fun quotedPrintableDecodesHexPairsAndUnderscores() {
        // Group 1 is the charset and group 2 the encoded text. "=C3=A9" is one two-byte UTF-8
        // character, and "_" decodes to a space.
        val word = "=?UTF-8?Q?caf=C3=A9_menu.pdf?="
        val match = ContentDisposition.Attachment.QUOTED_PRINTABLE_PATTERN.find(word)!!
        assertEquals("UTF-8", match.groupValues[1])
        assertEquals("café menu.pdf",
            ContentDisposition.Attachment.decodeQuotedPrintable(match.groupValues[2], Charsets.UTF_8))
    }

    @Test
    fun base64WordIsRecognised() {
        // Only the captured text is checked here; the payload is not decoded.
        val match = ContentDisposition.Attachment.BASE64_PATTERN.find("=?UTF-8?B?7YyM7J28LnR4dA==?=")!!
        assertEquals("7YyM7J28LnR4dA==", match.groupValues[2])
    }
}
