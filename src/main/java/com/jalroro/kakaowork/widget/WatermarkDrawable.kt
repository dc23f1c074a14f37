/*
 * Tiles watermark text diagonally. The constructor joins the texts into one spaced line, lays it
 * out once, and derives the tile size and per-row offset from it. draw rotates the canvas by -45
 * degrees and fills the clip area with rows of copies. Each row is shifted sideways and the rows
 * alternate between two colors. setAlpha scales those colors' own alpha when drawing, and
 * setColorFilter goes straight to the layout's paint.
 */
package com.jalroro.kakaowork.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.BoringLayout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.graphics.withSave
import com.jalroro.kakaowork.widget.span.SpaceSpan
import kotlin.math.floor

class WatermarkDrawable(texts: List<String>) : Drawable() {

    /**
     * Chosen by row index modulo size, so neighbouring rows alternate.
     */
    private val textColors = arrayOf(
        0x26757575, // 15%
        0x40D8D8D8,   // 25%
    )
    /**
     * Sizes convert dp to pixels with the system density.
     */
    private val horizontalMargin = (16f * Resources.getSystem().displayMetrics.density).toInt()
    private val textSize = (14f * Resources.getSystem().displayMetrics.density).toInt()
    private val typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)

    private val matrix = Matrix()
    private var drawableAlpha = 255
    private val textLayout: StaticLayout
    private val defaultWidth = 1500
    private val verticalHeight = (110f * Resources.getSystem().displayMetrics.density).toInt()
    private val blockWidth: Int
    private val blockHeight: Int
    private val shift: Int

    init {
        // Every text, the last included, gets a following space carrying
        // SpaceSpan(horizontalMargin), so repeated tiles stay apart.
        val text = texts.fold(SpannableStringBuilder()) { sbuilder, t ->
            sbuilder.append(t)
            SpaceSpan(horizontalMargin).apply {
                val start = sbuilder.length
                sbuilder.append(" ")
                sbuilder.setSpan(this, start, sbuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            sbuilder
        }

        val ss = SpannedString(text)

        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = this@WatermarkDrawable.textSize.toFloat()
            typeface = this@WatermarkDrawable.typeface
        }
        // Single-line simple text gets its exact measured width; otherwise the layout uses 1500 px
        // and may wrap.
        val boring = BoringLayout.isBoring(ss, textPaint)
        val width = boring?.width ?: defaultWidth
        textLayout = StaticLayout.Builder.obtain(ss, 0, ss.length, textPaint, width).build()

        blockWidth = textLayout.width
        blockHeight = textLayout.height + verticalHeight
        // With blockWidth 900 and three texts, each row's tiles start 300 px further along than
        // the previous row's.
        shift = blockWidth / texts.size
        matrix.setRotate(-45f)
    }

    override fun draw(canvas: Canvas) {
        canvas.withSave {
            concat(matrix)
            // Clip bounds are read after concat, so rows are found in rotated coordinates; top
            // -250 and blockHeight 200 give row -2 at -400.
            var i0 = floor(canvas.clipBounds.top.toFloat() / blockHeight).toInt()
            var i1 = i0 * blockHeight

            while (i1 < canvas.clipBounds.bottom) {
                // 줄마다 시작 위치를 shift 만큼 어긋나게 배치
                val iDiff = i0 * shift
                // Largest tile position at or left of the clip: left -1000, iDiff 600 and
                // blockWidth 900 give -1200.
                var x = (canvas.clipBounds.left - iDiff).toFloat().let {
                    floor(it / blockWidth) * blockWidth + iDiff
                }.toInt()

                for (j in x..canvas.clipBounds.right step blockWidth) {
                    // mod stays non-negative, so row -1 uses color index 1.
                    val colorIndex = i0.mod(textColors.size)

                    textLayout.paint.color = textColors[colorIndex]
                    // Set after color, which overwrites alpha; a color alpha of 100 at drawable
                    // alpha 128 gives 50.
                    textLayout.paint.alpha = (textColors[colorIndex] ushr 24) * drawableAlpha / 255

                    canvas.withSave {
                        translate(x.toFloat(), i1.toFloat())
                        textLayout.draw(this)
                    }

                    x += blockWidth
                }

                i0++
                i1 += blockHeight
            }
        }
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        // Only stored, because draw resets the paint color for every tile and would overwrite a
        // paint alpha.
        drawableAlpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textLayout.paint.colorFilter = colorFilter
    }
}
