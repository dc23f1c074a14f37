/*
 * Animates a quarter turn plus a scale change on an AnimatedRotationImageView, applying per-frame
 * deltas to the view's current matrix around a fixed pivot. On end or cancel it snaps to
 * finalMatrix and clears isAnimating; only the end path notifies the view's listener.
 */
package com.jalroro.kakaowork.widget.imageView

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Matrix
import com.jalroro.kakaowork.ui.mediapicker.SimpleAnimatorListener

class RotateAnimatorListener(private val finalScale: Float, private val imageView: AnimatedRotationImageView, private val pivotX: Float, private val pivotY: Float, private val finalMatrix: Matrix): SimpleAnimatorListener() {

    /**
     * These hold the values applied as of the last frame and turn each frame's absolute progress
     * into a delta.
     */
    private var lastRotation: Float = 0f
    private var lastScale: Float = 1f

    override fun onAnimationCancel(animation: Animator) {
        imageView.imageMatrix = finalMatrix
        imageView.postInvalidateOnAnimation()
        imageView.isAnimating = false
    }

    override fun onAnimationEnd(animation: Animator) {
        // Setting the precomputed matrix removes drift built up from many small float deltas.
        imageView.imageMatrix = finalMatrix
        imageView.postInvalidateOnAnimation()
        imageView.isAnimating = false
        imageView.rotateAnimationListener?.onRotateAnimationSuccess(Matrix(imageView.imageMatrix))
    }

    override fun onAnimationStart(animation: Animator) {
        imageView.isAnimating = true
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animatedValue must be a Float, read as 0 to 1 progress. Scale goes from 1 to finalScale
        // and rotation from 0 to 90 degrees.
        val zoomFactor = animation.animatedValue as Float
        val scale = 1 + zoomFactor * (finalScale - 1f)
        val rotation = zoomFactor * 90f + 0f

        val thisRotateDelta = rotation - lastRotation
        // Scale is a ratio: with finalScale 0.5 and frames at 0.5 and 1.0, the scales are 0.75 and
        // then 0.5. The second frame therefore scales by 0.5/0.75 ≈ 0.667 and rotates 45 degrees
        // more.
        val thisScaleDelta = scale / lastScale

        val matrix = Matrix(imageView.imageMatrix)
        matrix.postRotate(thisRotateDelta, pivotX, pivotY)
        matrix.postScale(thisScaleDelta, thisScaleDelta, pivotX, pivotY)
        imageView.imageMatrix = matrix
        imageView.postInvalidateOnAnimation()

        lastRotation = rotation
        lastScale = scale
    }
}
