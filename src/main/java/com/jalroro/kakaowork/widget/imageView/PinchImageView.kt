package com.jalroro.kakaowork.widget.imageView

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that zooms with two fingers or a double tap and pans while zoomed. The zoomed
 * state listener hears true when the image leaves its fitted size and false when it returns, so
 * a pager can leave moves to the image while it is zoomed.
 */
class PinchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    interface OnClickListener {
        fun onClick(view: View)
    }

    private var onZoomedStateListener: ((Boolean) -> Unit)? = null
    private var clickListener: OnClickListener? = null
    private val zoomMatrix = Matrix()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(scale * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            clickListener?.onClick(this@PinchImageView)
            performClick()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoomTo(if (scale > 1f) 1f else DOUBLE_TAP_SCALE, e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= 1f) return false
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            imageMatrix = zoomMatrix
            return true
        }
    })

    fun setOnZoomedStateListener(listener: ((Boolean) -> Unit)?) {
        onZoomedStateListener = listener
    }

    fun setListener(listener: OnClickListener?) {
        clickListener = listener
    }

    /** Fits the image to the view again, leaving any zoom. */
    fun setImagePit() {
        scale = 1f
        zoomMatrix.reset()
        scaleType = ScaleType.FIT_CENTER
        onZoomedStateListener?.invoke(false)
    }

    private fun zoomTo(newScale: Float, focusX: Float, focusY: Float) {
        val wasZoomed = scale > 1f
        val target = newScale.coerceIn(1f, MAX_SCALE)
        if (target == 1f) {
            setImagePit()
            return
        }
        if (scaleType != ScaleType.MATRIX) {
            // The fitted image is the starting point of the zoom.
            zoomMatrix.set(imageMatrix)
            scaleType = ScaleType.MATRIX
        }
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY)
        scale = target
        imageMatrix = zoomMatrix
        if (!wasZoomed) onZoomedStateListener?.invoke(true)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    private companion object {
        const val MAX_SCALE = 4f
        const val DOUBLE_TAP_SCALE = 2f
    }
}
