/*
 * Checks MentionUtil in both directions. convertToMarkdown turns mention spans in editor text into
 * link markdown and escapes markdown characters elsewhere. findKeywordWithIndex returns the @ or /
 * word that ends at the cursor, together with its start index.
 */
package com.jalroro.kakaowork.internal.markdown

import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.jalroro.kakaowork.data.source.remote.model.message.mention.Mention
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The mention markdown a message is sent with, and the @ keyword the member picker searches for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MentionUtilTest {
    /**
     * A Mention that the test also sets as a span on the text.
     */
    private class Span(override val userId: Long, override val displayName: String) : Mention

    /**
     * Each Span is appended as its displayName and covers exactly that text; other parts are
     * appended in their string form.
     */
    private fun text(vararg parts: Any) = SpannableStringBuilder().apply {
        for (part in parts) when (part) {
            is Span -> { val start = length; append(part.displayName); setSpan(part, start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            else -> append(part.toString())
        }
    }

    @Test
    fun mentionsBecomeMarkdownInTextOrderAndTheRestIsEscaped() {
        val content = text("(hi) ", Span(2, "@Bob"), " and ", Span(3, "@Carol [Sales]"), "!")
        // Brackets and parentheses get a backslash both in plain text and inside a mention's name,
        // and each mention becomes [name](USER_ID:id).
        assertEquals("\\(hi\\) [@Bob](USER_ID:2) and [@Carol \\[Sales\\]](USER_ID:3)!", MentionUtil.convertToMarkdown(content))
        assertEquals("\\[x\\]", MentionUtil.convertToMarkdown("[x]"))
        assertEquals("", MentionUtil.convertToMarkdown(""))
    }

    @Test
    fun theKeywordIsTheWordBeforeTheCursorStartingWithAtOrSlash() {
        fun keyword(content: CharSequence, cursor: Int) =
            MentionUtil.findKeywordWithIndex(SpannableStringBuilder(content).apply { Selection.setSelection(this, cursor) })
        assertEquals("@ki" to 3, keyword("hi @ki", 6))
        assertEquals("/to" to 0, keyword("/to do", 3))
        // There is no keyword when the @ follows a letter, the cursor follows a space, the text is
        // blank, a plain String has no cursor, or the word is already a mention span. Cursor 7 is
        // the end of "@Bob".
        assertEquals("" to 0, keyword("hi@ki", 5))
        assertEquals("" to 0, keyword("hi @ki ", 7))
        assertEquals("" to 0, keyword("   ", 2))
        assertEquals("" to 0, MentionUtil.findKeywordWithIndex("hi @ki"))
        assertEquals("" to 0, keyword(text("hi ", Span(2, "@Bob")), 7))
    }
}
