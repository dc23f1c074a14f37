/*
 * Draws one palette colour as a circle sized to the view's shorter side and reports taps through
 * the optional listener; a checked swatch shrinks its fill and adds a ring around it.
 */
package com.kakao.widget.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/** One colour of the palette: a filled circle, ringed when it is the colour chosen; a tap picks it. */
class ColorPickerSwatch(
    context: Context,
    private val color: Int,
    private val checked: Boolean,
    private val listener: OnColorSelectedListener?,
) : View(context) {
    fun interface OnColorSelectedListener {
        fun onColorSelected(color: Int)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setOnClickListener { listener?.onColorSelected(color) }
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) / 2f
        // The checked branch leaves the shared paint as STROKE, so FILL is set again on every
        // draw.
        paint.style = Paint.Style.FILL
        paint.color = color
        canvas.drawCircle(width / 2f, height / 2f, if (checked) radius * 0.75f else radius, paint)
        if (checked) {
            paint.style = Paint.Style.STROKE
            // For a 40x60 view: radius 20 and fill 15; the ring is centred at 18.4 with width 3,
            // so it spans 16.9 to 19.9, inside the view and apart from the fill.
            paint.strokeWidth = radius * 0.15f
            canvas.drawCircle(width / 2f, height / 2f, radius * 0.92f, paint)
        }
    }
}
