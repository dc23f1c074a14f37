/*
 * Draws a circular color swatch: a circle filled with the chosen color, a white ring near its edge
 * and a thin translucent inner line. While the view is selected, a yellow ring and a translucent
 * dark center dot are added. The ring and dot paints and their pixel widths live in the companion
 * object, so every instance shares them and each constructor call resets the same settings. Only
 * colorPaint belongs to one instance, and setColor sets it.
 */
package com.jalroro.kakaowork.ui.mediapicker.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.jvm.JvmField

class ColorSetItemView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Plain field: assigning it directly changes neither colorPaint nor the drawing, while
     * setColor does both.
     */
    @JvmField var color: Int = 0
    @JvmField val colorPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {

        selectedBorderPaint.style = Paint.Style.STROKE
        selectedBorderPaint.color = Color.parseColor("#fae100")
        selectedBorderPaint.strokeWidth = borderWidth.toFloat() // default: Hairline-width (1px)
        selectedBorderPaint.isAntiAlias = true
        unSelectedBorderPaint.style = Paint.Style.STROKE
        unSelectedBorderPaint.color = Color.parseColor("#ffffff")
        unSelectedBorderPaint.strokeWidth = unSelectedWidth.toFloat() // default: Hairline-width (1px)
        unSelectedBorderPaint.isAntiAlias = true
        innerlinePaint.style = Paint.Style.STROKE
        innerlinePaint.color = Color.parseColor("#1a000000")
        innerlinePaint.strokeWidth = innerlineBorder.toFloat() // default: Hairline-width (1px)
        innerlinePaint.isAntiAlias = true
        selectedPointPaint.style = Paint.Style.FILL
        selectedPointPaint.color = Color.parseColor("#4c000000")
        selectedPointPaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        val width = width
        val height = height
        val cx = width / 2
        val cy = height / 2
        val outerCircleRadius = Math.min(cx, cy)
        val strokeOuterRadius = outerCircleRadius - innerlineBorder
        // For a 100 × 80 view at density 3.0: cx is 50, cy is 40 and the outer radius is 40.
        // strokeOuterRadius is 37, the inner line radius is 37 − 5/2 = 35 and the ring radius is
        // 40 − 2 = 38, because integer division drops the half pixel.
        val innerCircleLineRadius = strokeOuterRadius - borderWidth / 2
        val selectedLineRadius = outerCircleRadius - borderWidth / 2

        canvas.drawCircle(cx.toFloat(), cy.toFloat(), outerCircleRadius.toFloat(), colorPaint)
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), selectedLineRadius.toFloat(), unSelectedBorderPaint)
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), innerCircleLineRadius.toFloat(), innerlinePaint)
        // The selected ring uses the same radius as the white ring and covers it. The dot's radius
        // is 40% of the outer radius, which is 16 px in the example above.
        if (isSelected) {
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), selectedLineRadius.toFloat(), selectedBorderPaint)
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), outerCircleRadius / 2.5f, selectedPointPaint)
        }
    }

    /**
     * @param color 원 안의 색을 설정합니다.
     */
    fun setColor(color: Int) {
        this.color = color
        colorPaint.style = Paint.Style.FILL
        colorPaint.color = this.color
        colorPaint.isAntiAlias = true
        invalidate()
    }

    companion object {
        @JvmField val selectedBorderPaint: Paint = Paint()
        @JvmField val unSelectedBorderPaint: Paint = Paint()
        @JvmField val innerlinePaint: Paint = Paint()
        @JvmField val selectedPointPaint: Paint = Paint()
        /**
         * Pixel widths come from the system display density and are truncated to whole pixels. At
         * density 3.0 the ring widths are 5 px (1.8 × 3 = 5.4) and the inner line is 3 px (1.3 × 3
         * = 3.9).
         */
        @JvmField val borderWidth = (1.8f * Resources.getSystem().displayMetrics.density).toInt()
        @JvmField val unSelectedWidth = (1.8f * Resources.getSystem().displayMetrics.density).toInt()
        @JvmField val innerlineBorder = (1.3f * Resources.getSystem().displayMetrics.density).toInt()
    }
}
