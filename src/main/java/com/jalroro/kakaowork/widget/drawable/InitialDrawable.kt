/*
 * Draws a one-letter avatar: the first letter or digit of a name, upper-cased, in white bold,
 * centered over an optional solid background that fills the clip bounds. Alpha and color filter
 * apply to the text paint only.
 */
package com.jalroro.kakaowork.widget.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import java.util.Locale

class InitialDrawable(name: String, backgroundColor: Int?) : Drawable() {
    /**
     * Only ASCII letters, digits, Hangul jamo and Hangul syllables are kept. If none remain, "G"
     * is used.
     */
    private val initial = name.replace("[^A-Za-z0-9ㄱ-ㅎ가-힣]".toRegex(), "").uppercase(Locale.getDefault()).firstOrNull()?.toString() ?: "G"

    private val backgroundPaint = backgroundColor?.let {
        Paint().apply { color = it }
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        typeface = Typeface.DEFAULT_BOLD
    }

    private val rect = Rect()

    override fun draw(canvas: Canvas) {
        // rect is reused: it first holds the clip bounds and later the text bounds, so width and
        // height are read before it is overwritten.
        canvas.getClipBounds(rect)
        val cHeight = rect.height()
        val cWidth = rect.width()

        backgroundPaint?.let { canvas.drawRect(rect, it) }

        paint.apply {
            textAlign = Paint.Align.LEFT
            // For example, a 100px-wide bound gives 40px text.
            textSize = rect.width() / 2.5f
            getTextBounds(initial, 0, initial.length, rect)
        }

        // Subtracting left and bottom cancels the glyph box's offset from the drawing origin, so
        // the tight text box is centered rather than the baseline.
        val x = cWidth / 2f - rect.width() / 2f - rect.left
        val y = cHeight / 2f + rect.height() / 2f - rect.bottom

        canvas.drawText(initial, x, y, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
