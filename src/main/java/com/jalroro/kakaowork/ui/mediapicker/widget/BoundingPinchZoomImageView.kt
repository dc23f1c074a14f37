/*
 * Displays an image that the user can pinch-zoom, pan and double-tap-zoom, all within a bounding
 * rectangle or the view itself. requestImageFit builds a base matrix that fits the drawable to
 * that rectangle, then copies it into a working matrix. The gesture callbacks apply incremental
 * postScale and postTranslate calls to the working matrix and push it to imageMatrix. currentScale
 * tracks zoom relative to the fitted base, where 1.0 means fitted. adjustOffsetByBounds keeps the
 * image centred or edge-clamped. Touches are ignored until a fit has created both matrices, and
 * most touches are dropped while a snap-back animation runs.
 */
package com.jalroro.kakaowork.ui.mediapicker.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GestureDetectorCompat

import com.jalroro.kakaowork.ui.mediapicker.SimpleAnimatorListener

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

open class BoundingPinchZoomImageView : AppCompatImageView, GestureDetector.OnGestureListener,
    ScaleGestureDetector.OnScaleGestureListener,
    GestureDetector.OnDoubleTapListener {

    /**
     * Scale limits relative to the fitted image: a pinch may go from 0.75 to 4.0, and on release
     * anything outside 1.0 to 3.0 animates back to the nearer limit.
     */
    var MAX_UNDER_ZOOM = 0.75f
    var MAX_OVER_ZOOM = 4.0f
    var MIN_ZOOM = 1.0f
    var MAX_ZOOM = 3.0f

    private var gestureDetector: GestureDetectorCompat? = null
    private var scaleGestureDetector: ScaleGestureDetector? = null

    var zoomPanEnabled = false
    private var animating = false

    /**
     * Running product of every scale factor applied to transformedMatrix; requestImageFit resets
     * it to MIN_ZOOM.
     */
    var currentScale = 0.0f
    /**
     * Despite the name, this holds the fitted base transform built in requestImageFit, and zoom
     * snaps back to it when scale ends below MIN_ZOOM.
     */
    var identityMatrix: Matrix? = null
    /**
     * Working matrix that gestures modify in place and then assign to imageMatrix.
     */
    var transformedMatrix: Matrix? = null
    var doubleTabEnable = true
    /**
     * Region, in view coordinates, that the image is fitted to and kept within; null means the
     * whole view.
     */
    var boundingRect: RectF? = null
    private var clickListener: OnClickListener? = null
    /**
     * Controls whether getBoundRegionRect returns a region; set together with zoomPanEnabled in
     * setBound.
     */
    private var bound = false

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        // Calls the superclass directly because this class overrides setScaleType as a no-op, so
        // MATRIX stays the only scale type and imageMatrix takes effect.
        super.setScaleType(ScaleType.MATRIX)

        // Detectors are skipped in the layout editor; onTouchEvent then returns early anyway
        // because no matrices exist yet.
        if (!isInEditMode) {
            this.gestureDetector = GestureDetectorCompat(context, this)?.apply {
                setOnDoubleTapListener(this@BoundingPinchZoomImageView)
            }
            this.scaleGestureDetector = ScaleGestureDetector(context, this)
        }

        this.zoomPanEnabled = true
        this.animating = false

        Paint().apply {
            color = -0x1
            textSize = 30f
            isFakeBoldText = true
        }
    }

    override fun onDown(e: MotionEvent): Boolean {
        // When zoomed in, a drag should pan the image rather than let a scrolling parent take the
        // gesture; at fitted scale the parent may intercept.
        if (this.currentScale > this.MIN_ZOOM) {
            // disallow parent from intercepting touch events
            this.parent.requestDisallowInterceptTouchEvent(true)
        } else {
            // allow parent to intercept touch events
            this.parent.requestDisallowInterceptTouchEvent(false)
        }
        // Returning true from onDown is required for the detector to report the later scroll,
        // fling and tap events.
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent) {}

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // The factor is clamped so the product stays within MAX_UNDER_ZOOM and MAX_OVER_ZOOM, e.g.
        // at scale 1.0 a factor of 0.5 would give 0.5, so it becomes 0.75 / 1.0 = 0.75.
        var scaleFactor: Float = detector.scaleFactor
        val nextScale = scaleFactor * this.currentScale
        if (nextScale < this.MAX_UNDER_ZOOM) {
            scaleFactor = this.MAX_UNDER_ZOOM / this.currentScale
        } else if (nextScale > this.MAX_OVER_ZOOM) {
            scaleFactor = this.MAX_OVER_ZOOM / this.currentScale
        }

        val focusX: Float
        val focusY: Float
        // The unclamped nextScale picks the pivot: below the fitted scale the image shrinks about
        // the view centre, otherwise about the fingers' focus.
        if (nextScale < this.MIN_ZOOM) {
            focusX = this.width / 2.0f
            focusY = this.height / 2.0f
        } else {
            focusX = detector.focusX
            focusY = detector.focusY
        }

        this.currentScale *= scaleFactor
        this.transformedMatrix?.postScale(scaleFactor, scaleFactor, focusX, focusY)
            ?: throw IllegalStateException("Required value was null.")
        this.imageMatrix = this.transformedMatrix
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // disallow parent from intercepting touch events
        this.parent.requestDisallowInterceptTouchEvent(true)
        // Returning zoomPanEnabled lets the detector ignore the whole pinch when zooming is off,
        // so onScale is not called.
        return this.zoomPanEnabled
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // allow parent to intercept touch events
        this.parent.requestDisallowInterceptTouchEvent(false)
        // Snapping first keeps a scale such as 0.995 from triggering a needless animation.
        modifyApproximatedCurrentScaleForMinZoom()
        if (this.MIN_ZOOM <= currentScale && this.currentScale <= this.MAX_ZOOM) {
            return
        }

        // Only reached when scale is outside the range, so the target is whichever limit was
        // crossed.
        val target: Float =
            if (this.currentScale < this.MIN_ZOOM) this.MIN_ZOOM else this.MAX_ZOOM
        val animatorListener = object : SimpleAnimatorListener() {
            val scaleDetector: ScaleGestureDetector = detector
            // The animator reports absolute scale values, so each frame applies the ratio to the
            // previous value, e.g. 2.0 to 2.2 gives postScale(1.1).
            var lastAnimatedScale: Float = this@BoundingPinchZoomImageView.currentScale
            val pivot = PointF()
            val offset = PointF()

            override fun onAnimationStart(animation: Animator) {
                this@BoundingPinchZoomImageView.animating = true
            }

            override fun onAnimationUpdate(animation: ValueAnimator) {
                val animatedScale: Float = animation.animatedValue as Float
                if (!this@BoundingPinchZoomImageView.animating) {
                    return
                }

                // Calculate scale factor pivot and delta scale.
                // Case 1: When the animated scale is not less than minimum.
                //         Scaling is calculated around user's focus point.
                // Case 2: When the animated scale is less than minimum.
                //         Scaling is calculated around center of the view.
                this.pivot.set(0.0f, 0.0f)
                // Same pivot rule as onScale, judged on the animated value; the focus is read from
                // the detector at each frame.
                if (animatedScale < this@BoundingPinchZoomImageView.MIN_ZOOM) {
                    this.pivot.set(
                        this@BoundingPinchZoomImageView.width / 2.0f,
                        this@BoundingPinchZoomImageView.height / 2.0f
                    )
                } else {
                    this.pivot.set(this.scaleDetector.focusX, this.scaleDetector.focusY)
                }

                val scaleDelta = animatedScale / this.lastAnimatedScale
                this@BoundingPinchZoomImageView.currentScale *= scaleDelta

                // Scale
                this@BoundingPinchZoomImageView.transformedMatrix?.postScale(
                    scaleDelta,
                    scaleDelta,
                    this.pivot.x,
                    this.pivot.y
                ) ?: throw IllegalStateException("Required value was null.")

                // Scroll
                this.offset.set(0.0f, 0.0f)
                // A zero offset asks adjustOffsetByBounds only to centre a small image or close
                // any gap at the edges. The translate is applied only when it reports a change.
                if (this@BoundingPinchZoomImageView.adjustOffsetByBounds(this.offset)) {
                    this@BoundingPinchZoomImageView.transformedMatrix?.postTranslate(
                        -this.offset.x,
                        -this.offset.y
                    ) ?: throw IllegalStateException("Required value was null.")
                }
                this@BoundingPinchZoomImageView.imageMatrix =
                    this@BoundingPinchZoomImageView.transformedMatrix
                this@BoundingPinchZoomImageView.postInvalidateOnAnimation()
                this.lastAnimatedScale = animatedScale
            }

            override fun onAnimationEnd(animation: Animator) {
                this@BoundingPinchZoomImageView.modifyApproximatedCurrentScaleForMinZoom()
                // Overshoot and float error can leave the scale under MIN_ZOOM. Resetting to the
                // fitted base matrix makes the end state exact.
                if (this@BoundingPinchZoomImageView.currentScale < this@BoundingPinchZoomImageView.MIN_ZOOM) {
                    this@BoundingPinchZoomImageView.currentScale =
                        this@BoundingPinchZoomImageView.MIN_ZOOM
                    this@BoundingPinchZoomImageView.transformedMatrix?.set(this@BoundingPinchZoomImageView.identityMatrix)
                        ?: throw IllegalStateException("Required value was null.")
                    this@BoundingPinchZoomImageView.imageMatrix =
                        this@BoundingPinchZoomImageView.transformedMatrix
                    this@BoundingPinchZoomImageView.postInvalidateOnAnimation()
                }
                this@BoundingPinchZoomImageView.animating = false
            }
        }

        val animator: ValueAnimator? =
            ValueAnimator.ofFloat(this.currentScale, target)?.apply {
                // This interpolator dips past the start and past the target, so the animated scale
                // can briefly leave the range between the start scale and the target.
                interpolator = AnticipateOvershootInterpolator()
                addUpdateListener(animatorListener)
                addListener(animatorListener)
            }
        animator?.start()
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (!this.zoomPanEnabled) {
            return false
        }

        // Snapping here lets a pan start after a pinch that ended just under MIN_ZOOM.
        modifyApproximatedCurrentScaleForMinZoom()
        if (this.currentScale < this.MIN_ZOOM) {
            return false
        }

        // distanceX and distanceY are how far the finger moved back since the last event. The
        // matrix is moved by their negation after clamping, so the image follows the finger.
        val offset = PointF(distanceX, distanceY)
        adjustOffsetByBounds(offset)
        this.transformedMatrix?.postTranslate(-offset.x, -offset.y) ?: throw IllegalStateException(
            "Required value was null."
        )
        this.imageMatrix = this.transformedMatrix
        return true
    }

    override fun onShowPress(e: MotionEvent) {}

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (!this.zoomPanEnabled) {
            return false
        }

        if (!this.doubleTabEnable) {
            return false
        }

        val focus = PointF()
        val target =
            if (this.currentScale < (this.MAX_ZOOM - this.MIN_ZOOM) / 2 + this.MIN_ZOOM) {
                MAX_ZOOM
            } else {
                MIN_ZOOM
            }

        focus.set(
            e.x,
            e.y
        )

        val animatorListener = object : SimpleAnimatorListener() {
            // The tap point stays fixed as the pivot for the whole animation, so the spot tapped
            // stays under the finger.
            val pivot = focus
            val offset = PointF()
            var lastAnimatedScale: Float = this@BoundingPinchZoomImageView.currentScale

            override fun onAnimationStart(animation: Animator) {
                this@BoundingPinchZoomImageView.animating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                this@BoundingPinchZoomImageView.modifyApproximatedCurrentScaleForMinZoom()
                if (this@BoundingPinchZoomImageView.currentScale < this@BoundingPinchZoomImageView.MIN_ZOOM) {
                    this@BoundingPinchZoomImageView.currentScale =
                        this@BoundingPinchZoomImageView.MIN_ZOOM
                    this@BoundingPinchZoomImageView.transformedMatrix?.set(
                        this@BoundingPinchZoomImageView.identityMatrix
                    ) ?: throw IllegalStateException("Required value was null.")
                    this@BoundingPinchZoomImageView.imageMatrix =
                        this@BoundingPinchZoomImageView.transformedMatrix
                }
                this@BoundingPinchZoomImageView.animating = false
            }

            override fun onAnimationUpdate(animation: ValueAnimator) {
                val animatedScale: Float = animation.animatedValue as Float
                // Same ratio scheme as the pinch snap-back: each frame scales by the change since
                // the previous frame.
                val scaleDelta: Float = animatedScale / this.lastAnimatedScale
                if (!this@BoundingPinchZoomImageView.animating) {
                    return
                }

                this@BoundingPinchZoomImageView.currentScale *= scaleDelta
                this@BoundingPinchZoomImageView.transformedMatrix?.postScale(
                    scaleDelta,
                    scaleDelta,
                    this.pivot.x,
                    this.pivot.y
                ) ?: throw IllegalStateException("Required value was null.")

                this.offset.set(0.0f, 0.0f)
                // Unlike the snap-back, the translate is applied every frame. A zero result leaves
                // the matrix as it was.
                this@BoundingPinchZoomImageView.adjustOffsetByBounds(this.offset)
                this@BoundingPinchZoomImageView.transformedMatrix?.postTranslate(
                    -this.offset.x,
                    -this.offset.y
                ) ?: throw IllegalStateException("Required value was null.")

                this@BoundingPinchZoomImageView.imageMatrix =
                    this@BoundingPinchZoomImageView.transformedMatrix
                this.lastAnimatedScale = animatedScale
            }
        }

        val animator: ValueAnimator? =
            ValueAnimator.ofFloat(this.currentScale, target)?.apply {
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener(animatorListener)
                addListener(animatorListener)
            }
        animator?.start()

        return true
    }

    /**
     * Clicks are sent here rather than through the View click mechanism, because
     * setOnClickListener is overridden. The confirmed-tap callback waits until a double tap is
     * ruled out, so a double tap does not also click.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val listener = this.clickListener

        if (listener != null) {
            listener.onClick(this)
            return true
        }

        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    // Snaps a scale that is only slightly below the minimum back to the minimum.
    fun modifyApproximatedCurrentScaleForMinZoom() {
        // Only a scale strictly between MIN_ZOOM - 0.01 and MIN_ZOOM is raised, e.g. 0.995 becomes
        // 1.0. Scales at or above MIN_ZOOM, or 0.99 and lower, are left alone.
        if (this.MIN_ZOOM - this.currentScale < 0.01 && this.MIN_ZOOM - this.currentScale > 0) {
            this.currentScale = this.MIN_ZOOM
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both matrices are created by requestImageFit's pre-draw pass. Before that there is
        // nothing to transform, so touches are not consumed.
        if (this.transformedMatrix == null || this.identityMatrix == null) {
            return false
        }

        // During an animation only ACTION_UP reaches the detectors, so new gestures cannot edit
        // the matrix mid-animation but gesture state still sees the finger lift.
        if (this.animating) {
            if (event.action != MotionEvent.ACTION_UP) {
                return false
            }
        }

        // The scale detector is fed before the gesture detector, and both receive every event. The
        // result is true if the superclass or either detector handled it.
        val scaleHandled = this.scaleGestureDetector?.onTouchEvent(event) ?: throw IllegalStateException(
            "Required value was null."
        )
        val gestureHandled = this.gestureDetector?.onTouchEvent(event) ?: throw IllegalStateException(
            "Required value was null."
        )
        return super.onTouchEvent(event) or (scaleHandled or gestureHandled)
    }

    /**
     * Rewrites offset, the amount the image is about to move backwards, so the image stays against
     * the bound, and returns whether it changed anything. Below MIN_ZOOM nothing is clamped.
     */
    fun adjustOffsetByBounds(offset: PointF): Boolean {
        if (this.currentScale < this.MIN_ZOOM) {
            return false
        }

        val boundingRect = this.boundingRect ?: RectF(
            0.0f,
            0.0f,
            this.width.toFloat(),
            this.height.toFloat()
        )
        // The drawable's bounds are mapped through the current transform to find where the image
        // now sits in view coordinates.
        val imageRect = RectF(this.drawable.bounds)
        this.transformedMatrix?.mapRect(imageRect) ?: throw IllegalStateException(
            "Required value was null."
        )

        var modified = false
        // A narrower image is centred whatever the offset, e.g. bound 0..1000, image at 100 with
        // width 600: offset = 100 - 200 = -100, so it moves right 100 to span 200..800.
        if (imageRect.width() < boundingRect.width()) {
            offset.x = (imageRect.left - boundingRect.left) - (boundingRect.width() - imageRect.width()) / 2.0f
            modified = true
        } else if (offset.x < imageRect.left - boundingRect.left) {
            offset.x = imageRect.left - boundingRect.left
            modified = true
        } else if (offset.x > imageRect.right - boundingRect.right) {
            offset.x = imageRect.right - boundingRect.right
            modified = true
        }

        // Same three cases on the vertical axis, using top and bottom.
        if (imageRect.height() < boundingRect.height()) {
            offset.y = (imageRect.top - boundingRect.top) - (boundingRect.height() - imageRect.height()) / 2.0f
            modified = true
        } else if (offset.y < imageRect.top - boundingRect.top) {
            offset.y = imageRect.top - boundingRect.top
            modified = true
        } else if (offset.y > imageRect.bottom - boundingRect.bottom) {
            offset.y = imageRect.bottom - boundingRect.bottom
            modified = true
        }

        return modified
    }

    /**
     * Measurement must be known before fitting, so the work is deferred to the next pre-draw, and
     * the listener removes itself so it runs once per request.
     */
    open fun requestImageFit() {
        if (drawable == null) return
        val observer: ViewTreeObserver = viewTreeObserver ?: return
        observer.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {

                viewTreeObserver.removeOnPreDrawListener(this)
                this@BoundingPinchZoomImageView.currentScale = this@BoundingPinchZoomImageView.MIN_ZOOM

                if (this@BoundingPinchZoomImageView.identityMatrix == null) {
                    this@BoundingPinchZoomImageView.identityMatrix =
                        Matrix()
                } else {
                    this@BoundingPinchZoomImageView.identityMatrix?.reset()
                }

                val viewRect = RectF(
                    0.0f,
                    0.0f,
                    this@BoundingPinchZoomImageView.width.toFloat(),
                    this@BoundingPinchZoomImageView.height.toFloat()
                )

                // The drawable can be cleared between the request and the draw; returning true
                // lets the draw go ahead unchanged.
                if (drawable == null) return true
                val sourceRect = RectF(
                    this@BoundingPinchZoomImageView.drawable.bounds
                )
                val centerX = sourceRect.centerX()
                val centerY = sourceRect.centerY()

                // Rotation
                val rotationDegree = 0f
                // The two corners are rotated about the drawable's centre and their enclosing box
                // is taken. With rotationDegree at 0, cos is 1 and sin is 0, so rotationRect
                // equals sourceRect.
                val radian: Double = Math.toRadians(rotationDegree.toDouble())
                // Update Rect-coordinates
                val rotationPoint1 =
                    PointF(
                        (sourceRect.left - centerX) * cos(radian).toFloat() - (sourceRect.top - centerY) * sin(
                            radian
                        ).toFloat() + centerX,
                        (sourceRect.left - centerX) * sin(radian).toFloat() + (sourceRect.top - centerY) * cos(
                            radian
                        ).toFloat() + centerY
                    )

                val rotationPoint2 =
                    PointF(
                        (sourceRect.right - centerX) * cos(radian).toFloat() - (sourceRect.bottom - centerY) * sin(
                            radian
                        ).toFloat() + centerX,
                        (sourceRect.right - centerX) * sin(radian).toFloat() + (sourceRect.bottom - centerY) * cos(
                            radian
                        ).toFloat() + centerY
                    )
                // update bounding Rect

                val rotationRect =
                    RectF(
                        min(rotationPoint1.x, rotationPoint2.x),
                        min(rotationPoint1.y, rotationPoint2.y),
                        max(rotationPoint1.x, rotationPoint2.x),
                        max(rotationPoint1.y, rotationPoint2.y)
                    )

                // Without a bounding rect the image fits the view width. With one, the scale
                // covers the rect: e.g. bound 1000x1000 (aspect 1) and image 2000x1000 (aspect 2),
                // 1 < 2 gives the height ratio 1.0, so the image fills the height and overflows
                // the width.
                val scale: Float = if (this@BoundingPinchZoomImageView.boundingRect == null) {
                    viewRect.width() / rotationRect.width()
                } else {
                    val boundingRect =
                        this@BoundingPinchZoomImageView.boundingRect
                            ?: throw IllegalStateException("Required value was null.")
                    if (boundingRect.width() / boundingRect.height() < rotationRect.width() / rotationRect.height()) {
                        boundingRect.height() / rotationRect.height()
                    } else {
                        boundingRect.width() / rotationRect.width()
                    }
                }

                val boundRect =
                    this@BoundingPinchZoomImageView.boundingRect ?: viewRect
                // The translate moves the image centre onto the bound centre first, so the later
                // scale and rotate about that centre keep it centred.
                val translateX: Float = boundRect.centerX() - rotationRect.centerX()
                val translateY: Float = boundRect.centerY() - rotationRect.centerY()

                this@BoundingPinchZoomImageView.identityMatrix?.run {
                    this@BoundingPinchZoomImageView.identityMatrix?.postTranslate(
                        translateX,
                        translateY
                    )
                        ?: throw IllegalStateException("Required value was null.")
                    this@BoundingPinchZoomImageView.identityMatrix?.postScale(
                        scale,
                        scale,
                        boundRect.centerX(),
                        boundRect.centerY()
                    )
                        ?: throw IllegalStateException("Required value was null.")
                    this@BoundingPinchZoomImageView.identityMatrix?.postRotate(
                        rotationDegree,
                        boundRect.centerX(),
                        boundRect.centerY()
                    )
                        ?: throw IllegalStateException("Required value was null.")
                } ?: throw IllegalStateException("Required value was null.")

                // transformedMatrix is created once and reused, so each fit discards any zoom and
                // pan and restarts from the fitted base.
                if (this@BoundingPinchZoomImageView.transformedMatrix == null) {
                    this@BoundingPinchZoomImageView.transformedMatrix =
                        Matrix(this@BoundingPinchZoomImageView.identityMatrix)
                }

                this@BoundingPinchZoomImageView.transformedMatrix?.set(this@BoundingPinchZoomImageView.identityMatrix)
                    ?: throw IllegalStateException("Required value was null.")
                this@BoundingPinchZoomImageView.imageMatrix =
                    this@BoundingPinchZoomImageView.transformedMatrix

                return true
            }
        })
        // Forces a draw pass so the pre-draw listener fires.
        this.invalidate()
    }

    /**
     * Intrinsic size of the drawable, unaffected by zoom or fitting.
     */
    val currentImageWidth: Int
        get() = this.drawable.intrinsicWidth

    val currentImageHeight: Int
        get() = this.drawable.intrinsicHeight

    /**
     * Maps the bounding rect back through the inverse of the current transform, giving the part of
     * the drawable that is under the bound, rounded to whole pixels. Returns null unless bound is
     * set and a bounding rect exists.
     */
    fun getBoundRegionRect(): Rect? {
        if (!this.bound) {
            return null
        }

        val boundRect = this.boundingRect ?: return null
        val cropRegionRect = Rect()
        boundRect.round(cropRegionRect)

        val resultRect = RectF(cropRegionRect)
        val scaleInverseMatrix = Matrix()
        this.transformedMatrix?.invert(scaleInverseMatrix) ?: throw IllegalStateException(
            "Required value was null."
        )
        scaleInverseMatrix.mapRect(resultRect, boundRect)
        resultRect.round(cropRegionRect)
        this.animating = false
        return cropRegionRect
    }

    /**
     * Unlike the two variants below, this refits the image to the new rect, which resets zoom and
     * pan.
     */
    fun setBoundingRect(rect: Rect?) {
        if (rect == null) {
            this.boundingRect = null
        } else {
            this.boundingRect = RectF(rect)
        }

        requestImageFit()
    }

    fun setBoundingRectWithoutFitImage(rect: Rect?) {
        if (rect == null) {
            this.boundingRect = null
        } else {
            this.boundingRect = RectF(rect)
        }
    }

    fun setBoundingRectWithoutFitImage(rect: RectF?) {
        if (rect == null) {
            this.boundingRect = null
        } else {
            this.boundingRect = RectF(rect)
        }
    }

    /**
     * Left empty so outside callers cannot replace the MATRIX scale type set in the constructor.
     */
    override fun setScaleType(scaleType: ScaleType) {}

    /**
     * Each way of setting an image refits it, so a new image starts at the fitted scale.
     */
    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        this.requestImageFit()
    }

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        this.requestImageFit()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        this.requestImageFit()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        this.requestImageFit()
    }

    /**
     * The listener is only stored, not passed to View, and onSingleTapConfirmed calls it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        this.clickListener = l
    }
    /**
     * Turning bound off also turns off zoom and pan and shows the fitted base matrix. currentScale
     * and transformedMatrix are left as they were.
     */
    fun setBound(bound: Boolean) {
        this.bound = bound
        this.zoomPanEnabled = this.bound
        if (!this.bound) {
            this.imageMatrix = this.identityMatrix
        }
    }
}
