/*
 * Base for strokes built only through add on one Path. Touch down and move do nothing, and close
 * draws a line to the last point. Subclasses must assign path, paint and historyPaths first.
 */
package com.jalroro.kakaowork.ui.mediapicker.draw

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

abstract class UniformPath : DrawPath() {

    protected var isFirst: Boolean = false
    protected var lastX: Float = 0.toFloat()
    protected var lastY: Float = 0.toFloat()
    protected lateinit var paint: Paint
    protected var penSize: Float = 0.toFloat()
    protected lateinit var path: Path
    protected lateinit var historyPaths: ArrayList<Path>

    final override fun isEmpty() = path.isEmpty

    final override fun touchDown(x: Float, y: Float) {}

    final override fun touchMove(preX: Float, preY: Float, x: Float, y: Float) {}

    final override fun touchUp(x: Float, y: Float, canvas: Canvas?) {
        // The Path itself is stored, not a copy, so later changes also show in the history.
        historyPaths.add(path)
    }

    final override fun close() {
        path.lineTo(lastX, lastY)
        isClosed = true
    }

    final override fun draw(canvas: Canvas?) {
        canvas?.drawPath(path, paint)
    }

    final override fun historyDraw(canvas: Canvas?) {
        for (p in historyPaths) {
            canvas?.drawPath(p, paint)
        }
    }
}
