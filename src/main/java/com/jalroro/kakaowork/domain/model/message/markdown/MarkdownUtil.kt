/*
 * Escapes and unescapes square brackets and parentheses with a backslash. Each direction uses a
 * lookup translator that swaps each listed character for its mapped form and copies every other
 * character unchanged.
 */
package com.jalroro.kakaowork.domain.model.message.markdown

import org.apache.commons.text.translate.CharSequenceTranslator
import org.apache.commons.text.translate.LookupTranslator

object MarkdownUtil {
    private val ESCAPE: CharSequenceTranslator = LookupTranslator(
        hashMapOf<CharSequence, CharSequence>(
            "[" to "\\[",
            "]" to "\\]",
            "(" to "\\(",
            ")" to "\\)"
        )
    )

    private val UNESCAPE: CharSequenceTranslator = LookupTranslator(
        hashMapOf<CharSequence, CharSequence>(
            "\\[" to "[",
            "\\]" to "]",
            "\\(" to "(",
            "\\)" to ")"
        )
    )

    /**
     * For example, "a[b](c)" becomes "a\[b\]\(c\)". Backslashes already in the text are left as
     * they are.
     */
    fun escape(text: CharSequence): String {
        return ESCAPE.translate(text)
    }

    fun unescape(text: CharSequence): String {
        return UNESCAPE.translate(text)
    }
}
