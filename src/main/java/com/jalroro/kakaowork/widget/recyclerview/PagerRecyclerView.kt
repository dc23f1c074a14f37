/*
 * Lets a RecyclerView refuse drag moves while flipEnabled is true or several fingers are down, and
 * turns a short tap into a click. Down coordinates stored in onTouchEvent are compared on up.
 */
package com.jalroro.kakaowork.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class PagerRecyclerView(
    context: Context,
    attrs: AttributeSet?,
) : RecyclerView(context, attrs, 0) {

    var flipEnabled: Boolean = true

    private val downXY = floatArrayOf(0f, 0f)
    /**
     * Pixel threshold, strict on both axes: down at (100,200) and up at (105,208) clicks, but a 10
     * px shift on either axis does not.
     */
    private val CLICK_AREA: Int = 10


    override final fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (event.action == MotionEvent.ACTION_MOVE && (event.pointerCount > 1 || flipEnabled)) {
            false
        } else {
            super.onInterceptTouchEvent(event)
        }
    }

    override final fun onTouchEvent(event: MotionEvent): Boolean {
        // Refused moves return false and skip super, so RecyclerView never receives them to
        // scroll.
        val rst = if (event.action == MotionEvent.ACTION_MOVE && (event.pointerCount > 1 || flipEnabled)) {
            false
        } else {
            if (event.action == MotionEvent.ACTION_DOWN) {
                downXY[0] = event.x
                downXY[1] = event.y
            }
            if (event.action == MotionEvent.ACTION_UP) {
                val xDiff = abs(event.x - downXY[0]).toInt()
                val yDiff = abs(event.y - downXY[1]).toInt()
                if (xDiff < CLICK_AREA && yDiff < CLICK_AREA) {
                    callOnClick()
                }
            }
            super.onTouchEvent(event)
        }
        return rst
    }

}
