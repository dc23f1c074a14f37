/*
 * Shows HTML in a text view that is cut to a fixed number of lines, paints a "... " label over the
 * last one, and can animate open to full height and back. setHtml parses the markup, lays a click
 * span over each link, resets to the collapsed state and then runs checkOverflow, which decides
 * whether the text needs more lines than the collapsed limit. Size and configuration changes rerun
 * that check. onDraw uses the resulting overflow flag to clip the text and place the label. expand
 * and collapse measure heights and animate the layout-param height, with the animating flag
 * rejecting overlapping runs and an ActionListener notified at start and end.
 */
package com.kakao.widget.html

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R
import com.google.common.base.Strings
import android.text.style.URLSpan as UrlSpan
import com.jalroro.kakaowork.widget.span.TouchableSpan
import com.kakao.widget.span.CustomSpan
import com.kakao.widget.span.MediaSpan
import com.kakao.widget.span.SearchLinks

class ExpandableHtmlTextView : AppCompatTextView {
    private var expandEnabled = false
    /**
     * Line limit while collapsed; it can be one more than baseCollapsedLines when checkOverflow
     * finds an image on the last visible line.
     */
    private var collapsedLines = 0
    private var baseCollapsedLines = 0
    /**
     * Set by checkOverflow; drives both the clipping and the label in onDraw.
     */
    private var overflow = false
    private var animating = false
    private var expanded = false
    private var animationDuration: Long = 0
    /**
     * Collapsed height measured at the start of expand and reused as the target height of
     * collapse; setHtml resets it to 0.
     */
    private var fullHeight = 0
    private var expandInterpolator: TimeInterpolator? = null
    private var collapseInterpolator: TimeInterpolator? = null
    private var actionListener: ActionListener? = null
    private var searchLinkListener: SearchLinks.SearchLinkListener? = null
    private var ellipsisText: String? = null
    private lateinit var ellipsisPaint: Paint
    private val clipRect = Rect()

    private var removeFromHtmlSpace = true

    /**
     * maxLines already reflects the XML attributes here, because the super constructor has applied
     * them. A view with no line limit (MAX_VALUE or -1) collapses to 7 lines. The label falls back
     * to the string resource when the attribute is missing or empty.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, android.R.attr.textViewStyle) {
        if (attrs != null) {
            val attributes = this.context.obtainStyledAttributes(attrs, R.styleable.ExpandableHtmlTextView)
            // Indices are positions within R.styleable.ExpandableHtmlTextView; expanding is enabled
            // unless the attribute says otherwise.
            expandEnabled = attributes.getBoolean(2, true)
            attributes.getColor(1, resources.getColor(R.color.workboard_alphaL2))
            ellipsisText = attributes.getString(0)?.let { "... " + it }
            attributes.recycle()
        }
        animationDuration = 200
        collapsedLines = maxLines
        if (collapsedLines == Integer.MAX_VALUE || collapsedLines == -1) {
            collapsedLines = 7
        }
        baseCollapsedLines = collapsedLines
        if (Strings.isNullOrEmpty(ellipsisText)) {
            ellipsisText = "... " + getContext().getString(R.string.workboard_text_more)
        }
        expandInterpolator = AccelerateDecelerateInterpolator()
        collapseInterpolator = AccelerateDecelerateInterpolator()
        // The copy keeps the text paint's typeface, then updatePaint sets its size and colour from
        // resources.
        ellipsisPaint = Paint(paint)
        updatePaint()
        movementMethod = SpanMovementMethod(TouchableSpan::class.java, MediaSpan::class.java)
    }

    /**
     * Lays the text out again at the current width with no line limit, to count its real lines. It
     * returns early when the view has no layout yet and needs non-null text. With collapsedLines
     * 7, nine full lines give overflow true. Exactly seven lines overflow only when the seventh
     * line's right edge passes the width.
     */
    private fun checkOverflow(text: CharSequence?) {
        val layout = layout ?: return
        val staticLayout = StaticLayout(
            text,
            layout.paint,
            layout.width,
            layout.alignment,
            layout.spacingMultiplier,
            layout.spacingAdd,
            true
        )
        val lineCount = staticLayout.lineCount
        val textLength = text!!.length
        collapsedLines = baseCollapsedLines
        // The last visible line comes from the current, line-limited layout and is clamped to 0
        // for empty text, so its character range can be searched for images.
        var lastLine = Math.min(collapsedLines, getLayout().lineCount) - 1

        if (lastLine < 0) {
            lastLine = 0
        }

        val start = staticLayout.getLineStart(lastLine)
        // When the line starts at or past the end of the text, the range is left empty instead of
        // asking for a line end beyond it.
        val end = if (start < textLength) staticLayout.getLineEnd(lastLine) else start

        var hasImageSpan = false
        if (getText() is SpannableString) {
            try {
                val imageSpans = (getText() as SpannableString).getSpans(start, end, ImageSpan::class.java)
                hasImageSpan = imageSpans != null && imageSpans.isNotEmpty()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // An image on the last visible line grants one extra line. collapsedLines is reset to the
        // base count above, so each call adds at most one, for example 7 then 8.
        if (hasImageSpan) {
            collapsedLines++
            maxLines = collapsedLines
        }

        // && binds tighter than ||, so this reads as: more lines than a real limit, or exactly the
        // limit with the last line running past the width.
        overflow = collapsedLines != -1 && lineCount > collapsedLines || lineCount == collapsedLines && staticLayout.getLineRight(
            collapsedLines - 1
        ) > staticLayout.width
    }

    /**
     * Laid over a URLSpan's range so that a tap can hand the URL string to onLinkClick; with a
     * null callback this span does nothing.
     */
    internal class LinkClickSpan(private val onLinkClick: ((value: String) -> Unit)?, private val urlSpan: UrlSpan) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            onLinkClick?.invoke(urlSpan.url)
        }
    }

    /**
     * Animates from the current height back to fullHeight, the collapsed height recorded by the
     * last expand. Only when the animation ends does it reapply the line limit and return the
     * height to WRAP_CONTENT. It returns false, with no side effects, when expanding is disabled,
     * the view is not expanded, an animation is running or the limit is negative.
     */
    fun collapse(): Boolean {
        if (!expandEnabled || !expanded || animating) return false
        if (collapsedLines < 0) return false

        if (actionListener != null) {
            actionListener!!.onCollapseStart(this)
        }

        val initialHeight = measuredHeight

        // Set before the animator starts, so any expand or collapse call made during the animation
        // is rejected.
        animating = true

        val valueAnimator = ValueAnimator.ofInt(initialHeight, fullHeight)
        valueAnimator.addUpdateListener(CollapseUpdateListener(this))
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                expanded = false
                animating = false
                maxLines = collapsedLines
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT
                if (actionListener != null) {
                    if (expanded) {
                        actionListener!!.onExpandEnd(this@ExpandableHtmlTextView)
                    } else {
                        actionListener!!.onCollapseEnd(this@ExpandableHtmlTextView)
                    }
                }
            }
        })

        valueAnimator.interpolator = collapseInterpolator
        valueAnimator.setDuration(animationDuration).start()
        return true
    }

    private fun updatePaint() {
        ellipsisPaint.textSize =
            resources.getDimensionPixelSize(R.dimen.workboard_wall_content_text).toFloat()
        ellipsisPaint.color = ContextCompat.getColor(context, R.color.workboard_ellipsis_text)
        ellipsisPaint.measureText(ellipsisText)
    }

    /**
     * Measures twice at the current width with unbounded height: once under the collapsed limit to
     * record fullHeight, then with the limit lifted to find endHeight. The height then animates
     * between them, for example from 140 to 420 px over 200 ms. The end listener clears max and
     * min height and restores WRAP_CONTENT, so later text changes size the view normally.
     */
    fun expand(): Boolean {
        if (!expandEnabled || expanded || animating) return false
        if (collapsedLines < 0) return false

        if (actionListener != null) {
            actionListener!!.onExpandStart(this)
        }

        measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        fullHeight = measuredHeight

        animating = true

        // Lifting the limit before the second measure is what makes endHeight the full text
        // height. onDraw keeps clipping until expanded turns true at the end.
        maxLines = Integer.MAX_VALUE

        measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val endHeight = measuredHeight

        val valueAnimator = ValueAnimator.ofInt(fullHeight, endHeight)
        valueAnimator.addUpdateListener(ExpandUpdateListener(this))
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                maxHeight = Int.MAX_VALUE
                minHeight = 0
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT
                expanded = true
                animating = false
                if (actionListener != null) {
                    actionListener!!.onExpandEnd(this@ExpandableHtmlTextView)
                }
            }
        })

        valueAnimator.interpolator = expandInterpolator
        valueAnimator.setDuration(animationDuration).start()

        return true
    }

    /**
     * Both update listeners write the animated value into the layout-param height and request a
     * layout, so the view is resized on every frame.
     */
    internal class CollapseUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            val animatedValue = (valueAnimator.animatedValue as Int).toFloat()
            view.getLayoutParams().height = animatedValue.toInt()
            view.requestLayout()
        }
    }

    internal class ExpandUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            val animatedValue = (valueAnimator.animatedValue as Int).toFloat()
            view.getLayoutParams().height = animatedValue.toInt()
            view.requestLayout()
        }
    }

    fun setHtml(
        html: String,
        imageGetter: Html.ImageGetter,
        videoImageGetter: Html.ImageGetter,
        linkMovement: Boolean,
        onLinkClick: ((value: String) -> Unit)?
    ) {

        // Every call starts collapsed: fullHeight and the height are zeroed, the line limit is
        // restored and expanded is cleared before the new text is set.
        fullHeight = 0
        setHeight(0)
        maxLines = collapsedLines
        expanded = false;
        // Compact mode, with single line breaks for list items and divs; MediaTagHandler receives
        // both image getters.
        val spanned = Html.fromHtml(
            html,
            Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV,
            imageGetter,
            MediaTagHandler(imageGetter, videoImageGetter)
        )
        val span = spanned as Spannable
        val spans = span.getSpans(0, span.length, UrlSpan::class.java)

        // Each URL span gets a LinkClickSpan over the same start and end, so both spans cover the
        // link text.
        spans.forEach { urlSpan ->
            val start = span.getSpanStart(urlSpan)
            val end = span.getSpanEnd(urlSpan)
            span.setSpan(LinkClickSpan(onLinkClick, urlSpan), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }


        val customSpans = span.getSpans(0, span.length, CustomSpan::class.java)
        text = span
        // This replaces the SpanMovementMethod set in the constructor; without linkMovement no
        // movement method is left to dispatch clicks to spans.
        movementMethod =
            if (linkMovement) LinkMovementMethod.getInstance() else null;
        // A transparent highlight hides the colour a tapped link would otherwise show.
        setHighlightColor(Color.TRANSPARENT);

        checkOverflow(span)
    }

    fun setExpandEnable(enable: Boolean) {
        expandEnabled = enable
    }

    fun setRemoveFromHtmlSpace(removeFromHtmlSpace: Boolean) {
        this.removeFromHtmlSpace = removeFromHtmlSpace
    }

    fun setSearchLinkListener(listener: SearchLinks.SearchLinkListener?) {
        searchLinkListener = listener
    }

    fun setOnActionListener(listener: ActionListener?) {
        this.actionListener = listener
    }

    /**
     * Ignoring scroll requests keeps the first line at the top, which the clip and label positions
     * in onDraw assume.
     */
    override fun scrollTo(x: Int, y: Int) {
        // Do nothing.
    }

    /**
     * The label paint's size and colour come from resources that can change with the
     * configuration, and the line breaks can change too, so both are refreshed.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePaint()
        checkOverflow(text)
    }

    /**
     * An expanded view draws normally. Otherwise, when overflow is set, the text is clipped to the
     * lines above the last collapsed line, and the label is then drawn at the left edge of that
     * last line.
     */
    override fun onDraw(canvas: Canvas) {
        if (expanded) {
            super.onDraw(canvas)
            return
        }

        val restoreCount = canvas.save()

        if (overflow) {
            // Clip everything except content up to maxLines.
            try {
                if (layout != null) {
                    // With collapsedLines 7 and 10 layout lines, this clips below line index 5 and
                    // leaves the seventh line free for the label. An IndexOutOfBoundsException
                    // from the clip falls back to the catch below, which draws unclipped.
                    val lastVisibleLine = (Math.min(collapsedLines, lineCount) - 2).coerceAtLeast(-1)
                    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
                    // 첫줄의 왼쪽과 선택한 줄의 아래를 모두 그려질 캔버스의 영역으로 지정합니다.
                    // 오른쪽은 가급적 넓게 해서 문맥에 따라 위치하는 이미지 유무로 최대라인수가 +1 되는 경우로 대응합니다.
                    canvas.clipRect(
                        layout.getLineLeft(0),
                        layout.getLineTop(0).toFloat(),
                        (width - paddingLeft - paddingRight).toFloat(),
                        layout.getLineBottom(lastVisibleLine).toFloat()
                    )
                    canvas.translate(-paddingLeft.toFloat(), -paddingTop.toFloat())
                }
            } catch (e: IndexOutOfBoundsException) {
                // Fall back to drawing without clipping.
                super.onDraw(canvas)
                return
            }
        }

        // Draw the already clipped TextView.
        super.onDraw(canvas)

        canvas.restoreToCount(restoreCount)
        // Draw ellipsis.
        val restoreCount2 = canvas.save()

        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        if (overflow && layout != null) {
            // The label line is min(lineCount, collapsedLines) - 1, floored at 0; that is 6 in the
            // example above.
            var lastLine: Int = lineCount
            if (lastLine > collapsedLines) lastLine = collapsedLines
            lastLine--
            if (lastLine < 0) lastLine = 0

            layout.getLineBounds(lastLine, clipRect)
            val lineHeight = layout.getLineDescent(lastLine.toInt()).toFloat()
            // Line bottom minus descent puts the label on that line's baseline.
            val textBottom = (clipRect.bottom - lineHeight).toFloat()
            canvas.save()
            canvas.clipRect(
                clipRect.left.toFloat(),
                clipRect.top.toFloat(),
                0f,
                clipRect.bottom.toFloat()
            )
            getLayout().draw(canvas)
            canvas.restore()
            // Draw the ellipsis.
            canvas.drawText(ellipsisText!!, 0f, textBottom, ellipsisPaint)

        }

        canvas.restoreToCount(restoreCount2)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        // A collapsed limit of 0 forces an exact zero height, but only while the view is neither
        // expanded nor animating.
        if (collapsedLines == 0 && !expanded && !animating) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * A change in width rewraps the text, so overflow is recomputed.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        checkOverflow(text)
    }

    companion object

    /**
     * The start callbacks run synchronously before the animator starts; the end callbacks run from
     * the animator's end listener.
     */
    interface ActionListener {
        fun onExpandStart(view: ExpandableHtmlTextView)

        fun onExpandEnd(view: ExpandableHtmlTextView)

        fun onCollapseStart(view: ExpandableHtmlTextView)

        fun onCollapseEnd(view: ExpandableHtmlTextView)
    }
}
