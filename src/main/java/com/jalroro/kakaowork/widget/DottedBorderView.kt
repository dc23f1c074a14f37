/*
 * A frame layout that can draw dashed lines along its left and right edges, its top edge and its
 * bottom edge, with each group switched on separately. Each setter stores a flag and invalidates,
 * and onDraw reads the flags to decide which lines to stroke with the one shared dashed paint.
 */
package com.jalroro.kakaowork.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

import com.jalroro.kakaowork.R

class DottedBorderView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    /**
     * Shared by every edge: 6 px strokes in the capture dash color, dashed 6 px on and 6 px off
     * from phase 0.
     */
    val paint: Paint
    private var isDottedSideVisible = false
    private var isDottedTopVisible = false
    private var isDottedBottomVisible = false
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both side lines are switched together; x is 0 and then width, so each line follows a
        // vertical edge of the view.
        if (isDottedSideVisible) {
            canvas.drawLine(
                0f, 0f,
                0f, height.toFloat(), paint
            )
            canvas.drawLine(
                width.toFloat(), 0f,
                width.toFloat(), height.toFloat(), paint
            )
        }
        if (isDottedTopVisible) {
            canvas.drawLine(
                0f, 0f,
                width.toFloat(), 0f, paint
            )
        }
        if (isDottedBottomVisible) {
            canvas.drawLine(
                0f, height.toFloat(),
                width.toFloat(), height.toFloat(), paint
            )
        }
    }

    init {
        paint = Paint().apply {
            setColor(context.getColor(R.color.capture_stroke_dash))
            setStyle(Paint.Style.STROKE)
            setPathEffect(
                DashPathEffect(floatArrayOf(6f, 6f), 0f)
            )
            setStrokeWidth(6f)
        }
    }

    fun setVisibleDottedTop(visible: Boolean) {
        isDottedTopVisible = visible
        invalidate()
    }

    fun setVisibleDottedBottom(visible: Boolean) {
        isDottedBottomVisible = visible
        invalidate()
    }

    fun setVisibleDottedSide(visible: Boolean) {
        isDottedSideVisible = visible
        invalidate()
    }
}
