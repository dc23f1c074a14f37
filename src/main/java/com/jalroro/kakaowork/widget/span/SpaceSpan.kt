/*
 * Leaves a blank gap of a fixed width in place of the characters it covers. The span reports that
 * width as its size and draws nothing.
 */
package com.jalroro.kakaowork.widget.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class SpaceSpan(val width: Int) : ReplacementSpan() {

    /**
     * Returns the width whatever the text or paint. It leaves fm unchanged, so the span does not
     * alter line height.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        return width
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
    }
}
