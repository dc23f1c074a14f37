/*
 * Wraps another drawable, reports its intrinsic size and draws it shifted up by the gap between
 * half the canvas height and half its own height. mDrawable is lateinit, so it must be assigned
 * before any draw or size query.
 */
package com.jalroro.kakaowork.widget.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

class GravityCompoundDrawable : Drawable() {

    lateinit var mDrawable: Drawable

    override fun draw(canvas: Canvas) {

        // Integer math: with a canvas 100 tall and a drawable 20 tall, 50 - 10 = 40, so the
        // drawable is drawn 40px higher.
        val heightDiff = (canvas.height / 2) - mDrawable.intrinsicHeight / 2
        canvas.save()
        canvas.translate(0f, -heightDiff.toFloat())
        mDrawable.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        TODO("Not yet implemented")
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        TODO("Not yet implemented")
    }

    override fun getOpacity(): Int {
        TODO("Not yet implemented")
    }

    override fun getIntrinsicWidth(): Int {
        return mDrawable.intrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return mDrawable.intrinsicHeight
    }
}
