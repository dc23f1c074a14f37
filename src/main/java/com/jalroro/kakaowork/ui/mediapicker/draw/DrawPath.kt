/*
 * Contract for strokes: touch and add calls build one, close ends it, draw paints it, historyDraw
 * repaints kept ones.
 */
package com.jalroro.kakaowork.ui.mediapicker.draw

import android.graphics.Canvas

abstract class DrawPath {

    var isClosed = false
        internal set

    abstract fun isEmpty(): Boolean

    abstract fun touchDown(x: Float, y: Float)

    abstract fun touchMove(preX: Float, preY: Float, x: Float, y: Float)

    abstract fun touchUp(x: Float, y: Float, canvas: Canvas?)

    abstract fun add(x: Float, y: Float)

    abstract fun close()

    abstract fun draw(canvas: Canvas?)

    abstract fun historyDraw(canvas: Canvas?)
}
