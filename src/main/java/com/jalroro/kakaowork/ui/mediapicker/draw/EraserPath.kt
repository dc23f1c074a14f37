/*
 * A UniformPath stroke whose CLEAR paint erases the pixels it covers rather than painting them,
 * built point by point through add.
 */
package com.jalroro.kakaowork.ui.mediapicker.draw

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

class EraserPath(penSize: Float) : UniformPath() {

    var marker: PointerMarker? = null

    init {
        // A round stroke of the pen size that clears the pixels it covers.
        this.penSize = penSize
        isFirst = true
        path = Path()
        historyPaths = ArrayList()
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = penSize
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    override fun add(x: Float, y: Float) {
        // The marker moves only once the path has a point, so the first call skips it.
        if (!path.isEmpty) {
            marker?.run {
                with(this) {
                    this.x = x
                    this.y = y
                    this.size = this@EraserPath.penSize
                    penColor = Color.WHITE
                    fill = false
                    eventTime = System.currentTimeMillis()
                    // postInvalidate lets the marker view redraw even off the UI thread.
                    drawView.postInvalidate()
                }
            }
        }

        if (isFirst) {
            path.moveTo(x, y)
            isFirst = false
        } else {
            // Each point ends the curve halfway from the last one, which is the control point,
            // e.g. (0,0) then (10,20) curves to (5,10).
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
        }
        lastX = x
        lastY = y
    }

}
