/*
 * Truncates its own text to maxLine lines with a trailing ellipsis character, and keeps the
 * untruncated text in fullText. onMeasure finds the overflow after normal layout and sets a
 * shortened copy, raising changedTextEllipsized so that onTextChanged does not overwrite fullText
 * with it. setLines and setMaxLines reapply fullText, so truncation starts over from the original
 * text. The spacing and font padding setters keep private copies for the StaticLayout that
 * measures the last line, and onTouchEvent handles taps and long presses on clickable spans
 * itself.
 */
package com.jalroro.kakaowork.widget

import android.content.Context
import android.os.SystemClock
import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.appcompat.widget.AppCompatTextView

import com.jalroro.kakaowork.R

import timber.log.Timber

/**
 * [maxLine]을 넘는 텍스트를 직접 말줄임(…) 처리하는, [android.text.TextUtils.TruncateAt] 동적 세팅이 불가능한 [TextView]
 *
 * 1. 외부에서 [TextView.setEllipsize] 실행하지 않도록 조치
 * 2. [TextView.onMeasure]시점에서 줄 수가 [maxLine]을 넘으면 마지막 줄 끝을 말줄임 처리.
 */
internal class EllipsizeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Int.MAX_VALUE means no limit, and onMeasure then skips truncation.
     */
    private var maxLine = Int.MAX_VALUE
    /**
     * Raised just before the shortened text is set, and consumed by the next onTextChanged call,
     * so fullText keeps the original.
     */
    private var changedTextEllipsized = false
    /**
     * Time of the last ACTION_DOWN on a link, compared on ACTION_UP to tell a tap from a long
     * press.
     */
    private var lastPressedTime = 0L
    var fullText: CharSequence? = null
        private set

    /**
     * Copies of the line layout settings, because the last-line StaticLayout must wrap exactly as
     * the view does.
     */
    private var includePad = includeFontPadding
    private var spacingMulti = 1.0f // default according to StaticLayout
    private var spacingAdd = 0.0f // default according to StaticLayout

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.EllipsizeTextView)
        maxLine = ta.getInt(0, maxLine)
        spacingMulti = ta.getFloat(2, spacingMulti)
        spacingAdd = ta.getDimensionPixelSize(1, spacingAdd.toInt()).toFloat()
        ta.recycle()

        // android:ellipsize="none"을 기본적으로 세팅하기 위해서 필요.
        super.setEllipsize(null)
    }

    /**
     * Width that remains for text after the padding and compound drawables.
     */
    private fun getTextWidth(): Int {
        return measuredWidth - compoundPaddingLeft - compoundPaddingRight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Nothing is truncated without a positive width or a line limit.
        if (MeasureSpec.getSize(widthMeasureSpec) <= 0 || maxLine == Int.MAX_VALUE) return
        val textLayout = layout ?: return
        if (textLayout.lineCount > maxLine) {
            val currentPaint = paint
            val fullTextWidth = getTextWidth()
            // Adding 0.5 before toInt rounds the ellipsis width to the nearest pixel.
            val ellipsisWidth = (currentPaint.measureText("\u2026") + 0.5f).toInt()
            val allowedTextWidth = fullTextWidth - ellipsisWidth
            if (allowedTextWidth > 0) {
                val fullTxt = text
                // Lines are zero-based, so maxLine - 1 is the last line allowed to show.
                val lineStart = textLayout.getLineStart(maxLine - 1)
                val lineEnd = textLayout.getLineEnd(maxLine - 1)
                val lastLineText =
                    fullTxt.subSequence(lineStart, lineEnd)
                if (allowedTextWidth < 0) {
                    Timber.w("width < 0 : $allowedTextWidth")
                }
                val stb = StaticLayout(
                    lastLineText,
                    currentPaint,
                    Math.max(0, allowedTextWidth),
                    Layout.Alignment.ALIGN_NORMAL,
                    spacingMulti,
                    spacingAdd,
                    includePad
                )
                // Wrapping the last line at the narrower width shows how much of it fits beside
                // the ellipsis; e.g. if the line spans 40 to 75 and the first wrapped line ends at
                // 30, the cut is at 70.
                val lastLetterIndex = stb.getLineEnd(0) + lineStart
                var offset = lastLetterIndex
                // A cut just after a newline drops that newline; otherwise trailing whitespace is
                // trimmed back toward lineStart, stopping at a newline.
                if (fullTxt[lastLetterIndex - 1] == '\n') {
                    offset--
                } else {
                    while (offset > lineStart) {
                        if (fullTxt[offset - 1] == '\n' || !Character.isWhitespace(fullTxt[offset - 1])) {
                            break
                        }
                        offset--
                    }
                }
                changedTextEllipsized = true
                // The shortened text replaces the displayed text, so another layout pass follows.
                setText(TextUtils.concat(fullTxt.subSequence(0, offset), "\u2026"))
            }
        }
    }

    public override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (changedTextEllipsized) {
            changedTextEllipsized = false
            return
        }
        // Every text change not caused by truncation becomes the new untruncated source.
        fullText = text
    }

    /**
     * 링크 클릭 기능
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val widget = this
        val buffer = widget.text
        // Only SpannableString text is searched for links; for any other text, the method returns
        // false without calling super.
        if (buffer is SpannableString) {

            val action = event.action
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                var x = event.x.toInt()
                var y = event.y.toInt()
                // Converts view coordinates into layout coordinates by removing padding and adding
                // the scroll offset.
                x -= totalPaddingLeft
                y -= totalPaddingTop
                x += scrollX
                y += scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                val nowPressedTime = SystemClock.elapsedRealtime()
                // A zero-length range returns the clickable spans that cover the touched
                // character.
                val links = buffer.getSpans(off, off, ClickableSpan::class.java)
                if (links.isNotEmpty()) {
                    when (action) {
                        MotionEvent.ACTION_UP -> {
                            // A press held longer than the long-press timeout ends as a long click
                            // instead of a link click.
                            if (nowPressedTime - lastPressedTime > ViewConfiguration.getLongPressTimeout()) {
                                performLongClick()
                            } else {
                                links[0].onClick(widget)
                            }
                        }
                        MotionEvent.ACTION_DOWN -> {
                            // Highlights the touched link's range while it is pressed.
                            Selection.setSelection(
                                buffer as Spannable,
                                buffer.getSpanStart(links[0]),
                                buffer.getSpanEnd(links[0])
                            )
                            lastPressedTime = SystemClock.elapsedRealtime()
                        }
                    }
                    // The event is consumed only when it lands on a link.
                    return true
                }
            }
        }
        return false
    }

    /**
     * 줄 수가 바뀌면 전체 텍스트로 다시 말줄임 처리
     */
    override fun setLines(lines: Int) {
        super.setLines(lines)
        if (lines != maxLine) {
            maxLine = lines
            // Setting fullText again runs truncation from the untruncated text against the new
            // limit.
            setText(fullText)
        }
    }

    /**
     * 줄 수가 바뀌면 전체 텍스트로 다시 말줄임 처리
     */
    override fun setMaxLines(maxLine: Int) {
        super.setMaxLines(maxLine)
        if (maxLine != this.maxLine) {
            this.maxLine = maxLine
            // Same as setLines: reapplies the untruncated text against the new limit.
            setText(fullText)
        }
    }

    /**
     * 말줄임 계산에 쓸 값을 함께 저장: [TextView.setIncludeFontPadding]
     */
    override fun setIncludeFontPadding(includepad: Boolean) {
        super.setIncludeFontPadding(includepad)
        this.includePad = includepad
    }

    /**
     * 말줄임 계산에 쓸 값을 함께 저장: [TextView.setLineSpacing]
     */
    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        // TextView's argument order is add first, then mult; both are stored for the StaticLayout
        // in onMeasure.
        spacingAdd = add
        spacingMulti = mult
    }

    /**
     * 기능 방지: [TextView.setEllipsize]
     */
    override fun setEllipsize(where: TextUtils.TruncateAt?) {
        // NOOP
    }
}
