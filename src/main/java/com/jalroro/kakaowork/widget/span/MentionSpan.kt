/*
 * Makes mention spans that draw a user's display name and report taps with that user's id. setSpan
 * puts a MentionSpan and a bold Style tied to it over the same range, and removeSpan takes both
 * off again. The MentionSpan gets an AccountRepository through the Hilt entry point when it is
 * built, and reads it while drawing. It uses that to give a background highlight when the
 * mentioned user is the current account's user.
 */
package com.jalroro.kakaowork.widget.span

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.mention.Mention
import com.jalroro.kakaowork.domain.repository.AccountRepository

import dagger.hilt.android.EntryPointAccessors

class MentionSpan(
    val context: Context,
    override val displayName: String,
    override val userId: Long,
    val click: ((View, Long) -> Unit)?,
    val highlightMe: Boolean
) : ClickableSpan(), Mention {

    /**
     * Runs when the span is built. It asks the application-level entry point to inject this span,
     * because updateDrawState reads accountRepository and a lateinit property that is read before
     * it is set throws.
     */
    init {
        EntryPointAccessors.fromApplication(context, SpanEntryPoint::class.java).inject(this)
    }

    lateinit var accountRepository: AccountRepository

    /**
     * Two spans are equal only when all five constructor values match. The click lambdas compare
     * with their own equals, so two separately created lambdas usually differ. removeSpan relies
     * on this equality to find the Style to remove.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MentionSpan) return false

        if (this.context != other.context) return false
        if (this.displayName != other.displayName) return false
        if (this.userId != other.userId) return false
        if (this.click != other.click) return false
        if (this.highlightMe != other.highlightMe) return false

        return true
    }

    /**
     * Combines the same five values that equals compares. A null click adds 0 through Kotlin's
     * nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + click.hashCode()
        result = 31 * result + highlightMe.hashCode()
        return result
    }

    override fun toString(): String {
        return "MentionSpan(context=$context, displayName=$displayName, userId=$userId, click=$click, highlightMe=$highlightMe)"
    }

    override fun onClick(widget: View) {
        click?.invoke(widget, userId)
    }

    /**
     * Does not call super, so ClickableSpan's default link color and underline are never applied.
     * The highlight background is set only when highlightMe is true and the current account's user
     * id equals userId.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(context, R.color.secondaryVariant)
        if (highlightMe && (accountRepository.getCurrentAccount().user.id == userId)) {
            ds.bgColor = ContextCompat.getColor(context, R.color.mention_highlight)
        }
    }

    /**
     * Makes the mention's range bold by handing both drawing and measuring to a bold StyleSpan.
     * Because it changes measurement too, line layout accounts for the wider glyphs. It keeps its
     * MentionSpan so removeSpan can find it.
     */
    class Style(
        val mentionSpan: MentionSpan
    ) : MetricAffectingSpan() {

        val delegate = StyleSpan(Typeface.BOLD)

        override fun updateDrawState(tp: TextPaint) {
            delegate.updateDrawState(tp)
        }

        override fun updateMeasureState(textPaint: TextPaint) {
            delegate.updateMeasureState(textPaint)
        }
    }

    companion object {
        /**
         * Covers characters 0 until length, so length 5 covers indices 0–4. EXCLUSIVE_EXCLUSIVE
         * keeps text inserted at either edge outside the mention.
         */
        fun setSpan(
            builder: SpannableStringBuilder,
            context: Context,
            displayName: String,
            userId: Long,
            length: Int,
            click: ((View, Long) -> Unit)?,
            highlightMe: Boolean
        ) {
            val span = MentionSpan(context, displayName, userId, click, highlightMe)
            listOf(span, Style(span)).forEach {
                builder.setSpan(it, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        fun removeSpan(s: Spannable, span: MentionSpan) {
            // Reads the bounds before removal, since Android reports -1 for a span no longer
            // attached. Any Style in that range whose mentionSpan equals the given span is
            // removed, including one tied to a distinct but equal span.
            val start = s.getSpanStart(span)
            val end = s.getSpanEnd(span)
            s.removeSpan(span)
            s.getSpans(start, end, Style::class.java).filter {
                it.mentionSpan == span
            }.forEach {
                s.removeSpan(it)
            }
        }
    }
}
