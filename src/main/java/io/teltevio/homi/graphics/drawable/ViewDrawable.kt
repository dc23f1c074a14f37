/*
 * Wraps a TextView so it can be used as a Drawable. The view is measured once with no size limits,
 * and that measurement gives the intrinsic size; setBounds lays the view out, and draw renders it
 * there. Alpha, padding and drawable state are forwarded to the view.
 */
package io.teltevio.homi.graphics.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView

class ViewDrawable(
    view: TextView
) : Drawable() {
    val view: View = view

    init {
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
    }

    override fun draw(canvas: Canvas) {
        view.draw(canvas)
    }

    override fun getAlpha(): Int {
        // Maps view alpha 0..1 to 0..255, truncating: 0.5 gives 127.
        return view.alpha.times(255).toInt()
    }

    override fun getIntrinsicHeight(): Int {
        return view.measuredHeight
    }

    override fun getIntrinsicWidth(): Int {
        return view.measuredWidth
    }

    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }

    override fun getPadding(padding: Rect): Boolean {
        padding.set(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            view.paddingBottom
        )
        return true
    }

    public override fun onStateChange(state: IntArray): Boolean {
        // A flag is set only when its attribute is in the state array, so absent attributes clear
        // it.
        view.isEnabled = state.contains(android.R.attr.state_enabled)
        view.isActivated = state.contains(android.R.attr.state_activated)
        view.isSelected = state.contains(android.R.attr.state_selected)
        view.isPressed = state.contains(android.R.attr.state_pressed)
        invalidateSelf()
        return true
    }

    override fun setAlpha(alpha: Int) {
        // Inverse of getAlpha: 255 gives 1.0, 128 about 0.502.
        view.alpha = alpha.toFloat().div(255)
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        view.layout(left, top, right, bottom)
        super.setBounds(left, top, right, bottom)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}
}
