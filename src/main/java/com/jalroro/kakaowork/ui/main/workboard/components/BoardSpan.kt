/*
 * Defines the span types used in work board rich text. Bold, Italic and Strike are plain style
 * spans that also carry CharacterSpan. Link and Mention are clickable and recolor their text.
 * Mention also implements LineBackgroundSpan, so it draws a rounded highlight behind its
 * characters once per line it covers. For each line, drawBackground measures the span's
 * characters, finds the x offset of the span from the text and replacement spans before it, and
 * builds a path that is rounded only on the ends that fall on that line. It then fills the path
 * with a color chosen by comparing userId with the current account's user id.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.LineBackgroundSpan
import android.text.style.MetricAffectingSpan
import android.text.style.ReplacementSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.getSpans

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.application.GlobalApplication
import com.jalroro.kakaowork.internal.InternalEntryPoint
import com.jalroro.kakaowork.ui.web.RedirectActivity

import dagger.hilt.android.EntryPointAccessors

import kotlin.math.max
import kotlin.math.min

/**
 * Marker type shared by all work board spans, so that they can be found together among other
 * spans.
 */
interface BoardSpan {

    class Bold : StyleSpan(Typeface.BOLD), BoardSpan, CharacterSpan

    class Italic : StyleSpan(Typeface.ITALIC), BoardSpan, CharacterSpan

    class Strike : StrikethroughSpan(), BoardSpan, CharacterSpan

    class Link(val context: Context, val url: String) : ClickableSpan(), BoardSpan {

        /**
         * super is not called, so ClickableSpan's default underline is not applied; only the color
         * changes.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, R.color.secondaryVariant)
        }

        override fun onClick(widget: View) {
            widget.context.startActivity(RedirectActivity.getIntent(widget.context, url))
        }
    }

    class Mention(val context: Context, val userId: Long, val displayName: String) :
        ClickableSpan(), BoardSpan, LineBackgroundSpan {

        override fun onClick(widget: View) {
            // Ids of 0 or below do not open a profile; 0 and -1 also get the neutral highlight
            // color below.
            if (userId > 0) {
                widget.context.startProfile(userId)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            // Mention 태그는 밑줄 효과를 제거한다.
            super.updateDrawState(ds)

            ds.isUnderlineText = false
            ds.color = ContextCompat.getColor(context, R.color.secondaryVariant)
        }

        override fun drawBackground(
            canvas: Canvas,
            paint: Paint,
            left: Int,
            right: Int,
            top: Int,
            baseline: Int,
            bottom: Int,
            text: CharSequence,
            start: Int,
            end: Int,
            lineNumber: Int
        ) {

            (text as? Spanned)?.let { spanned ->
                val spanStart = spanned.getSpanStart(this)
                val spanEnd = spanned.getSpanEnd(this)

                // For example, with a line covering 10..20 and a span covering 15..25,
                // toCurrentStart is true and fromStart is false. That gives a rounded left end and
                // a square right end on this line, and the reverse on the next line.
                val toCurrentStart = (start <= spanStart) && (spanStart < end)  // start에 포함된다.
                val fromStart = (start + 1 <= spanEnd) && (spanEnd <= end)

                var width = 0f
                var maxHeight = 0f
                // topPadding starts at the baseline and moves up to the highest ascent; maxHeight
                // keeps the tallest descent minus ascent. Together they give the background its
                // height.
                var topPadding = baseline.toFloat()
                run {
                    val widths = FloatArray(1)
                    for (i in max(start, spanStart) until min(end, spanEnd)) {
                        // A fresh copy of the paint is made for each character, so one character's
                        // size or style spans don't carry over to the next.
                        val p = TextPaint(paint)
                        spanned.getSpans<MetricAffectingSpan>(i, i + 1).forEach { it.updateMeasureState(p) }
                        p.getTextWidths(spanned, i, i + 1, widths)
                        width += widths[0]

                        // 텍스트 크기에 맞춰 배경을 그려야 하므로 top/bottom을 가져온다.
                        val metric = Paint.FontMetrics()
                        p.getFontMetrics(metric)
                        maxHeight = max(maxHeight, metric.descent - metric.ascent)
                        topPadding = min(topPadding, baseline + metric.ascent)
                    }
                }

                // span 앞에 있는 텍스트와 replacement span의 크기만큼 시작 위치를 더해준다.
                var x = left.toFloat()
                // The offset is only measured when the span starts inside this line after the line
                // start. A span continued from the previous line starts at left.
                if (toCurrentStart && spanStart > start) {       // start - spanStart 사이에 replace span이 있을 수 있다.
                    val p = TextPaint(paint)
                    var index = start
                    while (index < spanStart) {     // 연속된 텍스트를 묶어서 width 측정
                        val bSpan = getReplacementSpan(spanned, index)
                        // This local end shadows the end parameter and marks where the current run
                        // or replacement span stops.
                        var end = 0
                        if (bSpan != null) {        // replace span이 존재하면 그 사이즈를 더해준다.
                            end = spanned.getSpanEnd(bSpan)
                            // The replacement span's own reported size is added, and index then
                            // jumps past the whole span.
                            x += bSpan.getSize(paint, spanned, index, end, null)
                        } else {
                            var cont = 0
                            // Groups the run of plain chars up to the next replacement span or
                            // spanStart and measures each char with its own metric spans applied.
                            for (k in index + 1 until spanStart) {
                                if (getReplacementSpan(spanned, k) != null) {
                                    break
                                }
                                cont++
                            }
                            end = index + 1 + cont
                            val widths = FloatArray(1)
                            for (i in index until end) {
                                val cp = TextPaint(p)
                                spanned.getSpans<MetricAffectingSpan>(i, i + 1).forEach { it.updateMeasureState(cp) }
                                cp.getTextWidths(spanned, i, i + 1, widths)
                                x += widths[0]
                            }
                        }
                        // Each pass advances index by at least one character, so the loop ends at
                        // spanStart.
                        index = end
                    }
                }

                // 그려질 텍스트 사각형
                val contentRect = RectF(x, topPadding, x + width, topPadding + maxHeight)

                // Translating the canvas lets the path be built from (0,0) to (w,h);
                // restoreToCount undoes the translation.
                val save = canvas.save()
                canvas.translate(contentRect.left, contentRect.top)

                val w = contentRect.width()
                val h = contentRect.height()

                // rounded rectangle
                val path = Path()
                // The outline is traced clockwise from the top-left: top edge, right side, bottom
                // edge, then back up the left side.
                if (toCurrentStart) {       // span이 이 줄에서 시작하면 왼쪽을 둥근모양으로 그려준다.
                    path.arcTo(0f, 0f, DIAMETER, DIAMETER, 180f, 90f, false)
                } else {
                    path.moveTo(0f, 0f)     // 둥근 모양 없는 경우
                }

                if (fromStart) {        // span이 이 줄에서 끝나는 경우
                    path.lineTo(w - RADIUS, 0f)
                    path.arcTo(w - DIAMETER, 0f, w, DIAMETER, 270f, 90f, false)
                    path.rLineTo(0f, h - DIAMETER)
                    path.arcTo(w - DIAMETER, h - DIAMETER, w, h, 0f, 90f, false)
                } else {
                    path.lineTo(w, 0f)
                    path.lineTo(w, h)
                }
                if (toCurrentStart) {
                    path.lineTo(RADIUS, h)
                    path.arcTo(0f, h - DIAMETER, DIAMETER, h, 90f, 90f, false)
                } else {
                    path.lineTo(0f, h)  //  왼쪽 라인 바로 내리긔
                }
                path.close()

                val bgHighlightPaint = Paint(paint)
                // The current account's user id is looked up on every draw call.
                val myId = EntryPointAccessors.fromApplication(
                    GlobalApplication.INSTANCE,
                    InternalEntryPoint::class.java
                ).accountRepository.getCurrentAccount().user.id
                bgHighlightPaint.color = when {
                    // 0 and -1 get onPrimary at alpha 10, the current user gets the dedicated
                    // highlight color, and any other user gets link_color at alpha 20.
                    userId == 0L || userId == -1L -> ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.onPrimary), 10)
                    userId == myId -> ContextCompat.getColor(context, R.color.workboard_mention_highlight)
                    else -> ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.link_color), 20)

                }
                bgHighlightPaint.style = Paint.Style.FILL
                canvas.drawPath(path, bgHighlightPaint)
                canvas.restoreToCount(save)
            }
        }

        companion object {
            // index 위치에 걸쳐 있는 마지막 ReplacementSpan을 찾는다.
            internal fun getReplacementSpan(spanned: Spanned, index: Int): ReplacementSpan? =
                spanned.getSpans<MetricAffectingSpan>(index, index + 1)
                    .filter { spanned.getSpanStart(it) < spanned.getSpanEnd(it) }
                    .filterIsInstance<ReplacementSpan>()
                    .lastOrNull()

            /**
             * 4dp is truncated to whole pixels; for example, a density of 2.75 gives 11px, and
             * DIAMETER becomes 22px.
             */
            private val RADIUS = (4 * Resources.getSystem().displayMetrics.density).toInt().toFloat()    //  userId 텍스트주위 라운딩 처리하는 리디어스 값
            private val DIAMETER = RADIUS * 2
        }
    }
}
