/*
 * An image view for rotation animations: it ignores touches, draws through a matrix and can fit
 * its drawable centered in the view. RotateAnimatorListener drives the animation, toggles
 * isAnimating and reports the final matrix through rotateAnimationListener.
 */
package com.jalroro.kakaowork.widget.imageView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.jalroro.kakaowork.ui.mediapicker.widget.BoundingPinchZoomImageView

class AnimatedRotationImageView(
    context: Context, attrs: AttributeSet?) : BoundingPinchZoomImageView(
    context, attrs, 0) {

    var isAnimating = false
    var degree: Float = 0f

    /**
     * Called with a copy of the image matrix when a rotation animation ends, but not when it is
     * cancelled.
     */
    var rotateAnimationListener: OnRotateAnimationListener? = null

    interface OnRotateAnimationListener {
        fun onRotateAnimationSuccess(rotMat: Matrix)
    }

    init {
        scaleType = ImageView.ScaleType.MATRIX
    }

    override fun onDraw(canvas: Canvas) {
        // Saving and restoring around super.onDraw undoes any canvas state the base draw leaves
        // behind.
        val count = canvas.save()
        super.onDraw(canvas)
        canvas.restoreToCount(count)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false without calling super means the inherited touch handling never runs, and
        // events go to the parents.
        return false
    }

    override fun requestImageFit() {
        if (drawable == null) return
        val viewTreeObserver = viewTreeObserver ?: return
        // Fitting waits for the next pre-draw, when width and height are laid out. The listener
        // removes itself, so each request fits once.
        val listener: ViewTreeObserver.OnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                this@AnimatedRotationImageView.viewTreeObserver.removeOnPreDrawListener(this)
                val matrix = Matrix()
                val rectView = RectF(0.0f, 0.0f, width.toFloat(),
                    height.toFloat())
                if (drawable == null) return true

                val rectDrawable = RectF(drawable.bounds)
                // Fit-center scale: for a view of 1000x500 (ratio 2) and a drawable of 400x400
                // (ratio 1), the view is wider, so scale = 500/400 = 1.25 and the image fills the
                // height.
                val scale: Float = if (rectView.width() / rectView.height() > rectDrawable.width() / rectDrawable.height()) rectView.height() / rectDrawable.height() else rectView.width() / rectDrawable.width()
                // The image is centered first and then scaled around the view center, so it stays
                // centered.
                matrix.postTranslate(rectView.centerX() - rectDrawable.centerX(), rectView.centerY() - rectDrawable.centerY())
                matrix.postScale(scale, scale, rectView.centerX(), rectView.centerY())
                imageMatrix = matrix
                return true
            }
        }
        viewTreeObserver.addOnPreDrawListener(listener)
        // Invalidating forces a draw pass so that the pre-draw listener fires.
        invalidate()
    }

    override fun setImageMatrix(matrix: Matrix) {
        super.setImageMatrix(matrix)
    }
}
