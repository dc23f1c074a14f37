/*
 * Renders a text block as clickable styled text and sends taps on its links and mentions to a
 * MessageItemListener. bindBlock picks the content: non-empty inlines go through
 * InlinesTextBuilder; otherwise markdown text goes through MarkdownTextBuilder and plain text is
 * set as is, both with email autolinking. The callbacks read the listener field only when tapped,
 * so setOnEventListener may run before or after binding. onTouchEvent finds the clickable span
 * under the finger itself and fires it on release.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.block

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.HasTextBlockType
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.internal.markdown.InlinesTextBuilder
import com.jalroro.kakaowork.internal.markdown.MarkdownTextBuilder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener

class TextBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
    override var block: Block.Custom.Text? = null,
    override var parentBlockType: HasTextBlockType = HasTextBlockType.TEXT
) : AppCompatTextView(ContextThemeWrapper(context, R.style.Block_Text), attrs, defStyleAttr),
    CustomTextBlockView<Block.Custom.Text> {
    private var listener: MessageItemListener? = null
    /**
     * Set when a move arrives more than 400 ms after the press, and cleared on each ACTION_DOWN.
     */
    private var longClick = false

    init {
        // Binds at construction only when a block was passed in.
        this.block?.let { bindBlock(it, parentBlockType) }
    }

    fun bindBlock(targetBlock: Block.Custom.Text, parentBlock: HasTextBlockType) {
        block = targetBlock
        parentBlockType = parentBlock
        setLinkTextColor(ContextCompat.getColor(context, R.color.link_color))
        targetBlock.inlines?.let { inlines ->
            if (inlines.isNotEmpty()) {
                text = InlinesTextBuilder(
                    context,
                    inlines,
                    { url -> listener?.onClickTextBlockLink(context, url, parentBlockType) },
                    { view, id -> listener?.onClickMention(id, view) }
                ).build()
                // Returns before autoLinkMask is set, so this call adds no email autolinking to
                // inline text.
                return
            }
        }

        // Set before text, because TextView applies the mask when text is assigned.
        autoLinkMask = Linkify.EMAIL_ADDRESSES
        // Markdown is built with every MarkdownType enabled.
        text = if (targetBlock.markdown) {
            MarkdownTextBuilder(
                context,
                targetBlock.text,
                { url ->
                    if (listener != null) {
                        listener?.onClickTextBlockLink(context, url, parentBlockType)
                    }
                },
                { view, id ->
                    if (listener != null) {
                        listener?.onClickMention(id, view)
                    }
                }
            ).build(MarkdownType.values().toList())
        } else {
            targetBlock.text
        }
    }

    // Dispatches taps on clickable spans; a press held longer than 400 ms is not treated as a click.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        layout?.run {
            val action = event.action
            // Maps the touch into layout coordinates: with y 50, totalPaddingTop 10 and scrollY 0,
            // the line is looked up at y 40.
            val y = event.y.toInt() - this@TextBlockView.totalPaddingTop + this@TextBlockView.scrollY
            val x = event.x - this@TextBlockView.totalPaddingLeft + this@TextBlockView.scrollX

            val offset = getOffsetForHorizontal(getLineForVertical(y), x)

            // Non-spanned text has no spans to click, so the default handling applies.
            val spanned = this@TextBlockView.text as? Spanned ?: return super.onTouchEvent(event)
            val links = spanned.getSpans(offset, offset, ClickableSpan::class.java)
            if (links.isEmpty()) {
                return super.onTouchEvent(event)
            }
            when (action) {
                MotionEvent.ACTION_DOWN -> longClick = false
                MotionEvent.ACTION_MOVE -> if ((event.eventTime - event.downTime) > 400L) {
                    longClick = true
                }
                // Only the first span found at the offset is clicked.
                MotionEvent.ACTION_UP -> if (!longClick) links[0].onClick(this@TextBlockView)
                else -> return super.onTouchEvent(event)
            }
        }
        // Also reached when layout is null, so such events are consumed and nothing else happens.
        return true
    }

    fun setOnEventListener(listener: MessageItemListener) {
        this.listener = listener
    }
}
