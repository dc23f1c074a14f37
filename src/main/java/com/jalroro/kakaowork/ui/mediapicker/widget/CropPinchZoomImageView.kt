/*
 * Lets the user move and resize a rectangular crop zone, drawn by a CropZoneView, over a
 * pinch-zoom image. A DOWN inside a corner indicator or inside the zone picks a handle and
 * snapshots the zone in initialCropRect. Each MOVE rebuilds the zone from that snapshot, or from
 * the last touch point when the whole zone is dragged, and keeps it within the image and the
 * visible area. It then pushes the zone to the CropZoneView and to setBoundingRectWithoutFitImage.
 * UP clears the drag state and recomputes the zoom limits from the final zone size. Touches that
 * pick no handle, and every touch while cropZoneView is null, go to the parent's handling.
 */
package com.jalroro.kakaowork.ui.mediapicker.widget

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import kotlin.jvm.JvmField

class CropPinchZoomImageView(context: Context, attrs: AttributeSet) : BoundingPinchZoomImageView(context, attrs, 0) {

    @JvmField var cropZoneView: CropZoneView? = null
    /**
     * Snapshot of the zone taken at DOWN, and corner drags measure from its edges. It is null
     * outside a drag, which makes MOVE fall through to the parent.
     */
    @JvmField var initialCropRect: RectF? = null
    /** Keeps the crop zone's aspect ratio while a corner indicator is dragged. */
    @JvmField var keepRatio = false
    /**
     * Height divided by width of the zone at DOWN when keepRatio is set, for example 0.5 for a 200
     * × 100 zone. A value of 0 means the corners move freely, and UP resets it to 0.
     */
    @JvmField var ratio = 0f
    @JvmField var currentPressedArrowType: CropZoneView.CropZoneHandle = CropZoneView.CropZoneHandle.NONE
    /**
     * Last touch position, used for the per-event offset of a whole-zone drag; it is -1 while no
     * handle is held.
     */
    @JvmField var prevPointX = -1f
    @JvmField var prevPointY = -1f

    private fun getImagePositionOnDisplay(): RectF {
        val drawable = this.drawable
        val imagePositionOnDisplay =
                RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        this.imageMatrix.mapRect(imagePositionOnDisplay)
        return imagePositionOnDisplay
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (cropZoneView == null) {
            return super.onTouchEvent(event)
        }
        // Compares the raw action, so pointer-down and pointer-up events of a second finger carry
        // a pointer index and match no branch. They reach the parent at the end.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A handle is already held, so a new DOWN keeps the current drag.
                if (currentPressedArrowType != CropZoneView.CropZoneHandle.NONE) {
                    return true
                }

                currentPressedArrowType = CropZoneView.CropZoneHandle.NONE

                val point = Point(event.x.toInt(), event.y.toInt())
                val c = checkNotNull(cropZoneView)
                val cropZoneRect = c.cropZoneRect
                if (cropZoneRect != null) {
                    // Corners are tested before the zone body, so a touch inside both a corner
                    // indicator and the zone picks the corner.
                    if (checkNotNull(c.leftTopCorner).bounds.contains(point.x, point.y)) {
                        currentPressedArrowType = CropZoneView.CropZoneHandle.LEFT_TOP_ARROW
                    } else if (checkNotNull(c.rightTopCorner).bounds.contains(point.x, point.y)) {
                        currentPressedArrowType = CropZoneView.CropZoneHandle.RIGHT_TOP_ARROW
                    } else if (checkNotNull(c.leftBottomCorner).bounds.contains(point.x, point.y)) {
                        currentPressedArrowType = CropZoneView.CropZoneHandle.LEFT_BOTTOM_ARROW
                    } else if (checkNotNull(c.rightBottomCorner).bounds.contains(point.x, point.y)) {
                        currentPressedArrowType = CropZoneView.CropZoneHandle.RIGHT_BOTTOM_ARROW
                    } else if (cropZoneRect.contains(point.x, point.y)) {
                        currentPressedArrowType = CropZoneView.CropZoneHandle.CROP_ZONE
                    }
                }

                if (currentPressedArrowType != CropZoneView.CropZoneHandle.NONE) {
                    prevPointX = event.x
                    prevPointY = event.y
                    val or = checkNotNull(c.cropZoneRect)

                    // If the zone has a zero-sized side, ratio keeps its previous value, which UP
                    // resets to 0.
                    if (keepRatio) {
                        if (or.width() != 0 && or.height() != 0) {
                            ratio = or.height().toFloat() / or.width().toFloat()
                        }
                    }
                    initialCropRect = RectF(or)
                    c.dragging = true
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val arrowType = currentPressedArrowType
                val x = event.x
                var y = event.y

                // The zone's limits are the overlap of this view's visible rect, in its own
                // coordinates, and the image's on-screen bounds after the image matrix.
                val imagePositionOnDisplay = getImagePositionOnDisplay()
                var cropZoneGlobalVisibleRect = Rect()
                this.getLocalVisibleRect(cropZoneGlobalVisibleRect)
                val minLeft = Math.max(cropZoneGlobalVisibleRect.left.toFloat(), imagePositionOnDisplay.left)
                val minTop = Math.max(cropZoneGlobalVisibleRect.top.toFloat(), imagePositionOnDisplay.top)
                val maxRight = Math.min(cropZoneGlobalVisibleRect.right.toFloat(), imagePositionOnDisplay.right)
                val maxBottom = Math.min(cropZoneGlobalVisibleRect.bottom.toFloat(), imagePositionOnDisplay.bottom)

                var movedCropZoneRect: RectF? = null
                @Suppress("LABEL_NAME_CLASH")
                run returnBlock@{
                    if (initialCropRect == null)
                        return@returnBlock
                    val currentCropZoneRect = checkNotNull(cropZoneView).cropZoneRect
                    movedCropZoneRect = RectF(currentCropZoneRect)

                    when (arrowType) {
                        CropZoneView.CropZoneHandle.LEFT_TOP_ARROW -> {
                            // The right edge stays where it was at DOWN, and the left edge jumps
                            // to the finger, kept between the limit and 50 px short of that edge.
                            // With a ratio, the top is derived from the left: for an initial zone
                            // (100, 100, 300, 200), ratio 0.5 and x 80, y = 100 − 20 × 0.5 = 90.
                            // If y then has to be clamped, x is recomputed from the clamped y so
                            // the ratio still holds.
                            val limitMinLeft = checkNotNull(initialCropRect).right - MIN_CROP_SIZE
                            var finalX = getBoundedPoint(minLeft, limitMinLeft, x)
                            if (ratio != 0f) {
                                y = initialCropRect!!.top - (initialCropRect!!.left - finalX) * ratio
                            }

                            val limitMinTop = initialCropRect!!.bottom - MIN_CROP_SIZE
                            val finalY = getBoundedPoint(minTop, limitMinTop, y)
                            if (finalY != y && ratio != 0f) {
                                finalX = initialCropRect!!.left - (initialCropRect!!.top - finalY) / ratio
                            }

                            movedCropZoneRect!!.left = finalX
                            movedCropZoneRect!!.top = finalY
                        }

                        CropZoneView.CropZoneHandle.LEFT_BOTTOM_ARROW -> {
                            val limitMinLeft = checkNotNull(initialCropRect).right - MIN_CROP_SIZE
                            var finalX = getBoundedPoint(minLeft, limitMinLeft, x)

                            if (ratio != 0f) {
                                // Mirror of the left-top case: moving left by d moves the bottom
                                // down by d × ratio, while the right and top edges stay fixed.
                                y = initialCropRect!!.bottom + (initialCropRect!!.left - finalX) * ratio
                            }

                            val limitMaxBottom = initialCropRect!!.top + MIN_CROP_SIZE
                            val finalY = getBoundedPoint(limitMaxBottom, maxBottom, y)
                            if (finalY != y && ratio != 0f) {
                                finalX = initialCropRect!!.left + (initialCropRect!!.bottom - finalY) / ratio
                            }

                            movedCropZoneRect!!.left = finalX
                            movedCropZoneRect!!.bottom = finalY
                        }

                        CropZoneView.CropZoneHandle.RIGHT_TOP_ARROW -> {
                            val limitMaxRight = checkNotNull(initialCropRect).left + MIN_CROP_SIZE
                            var finalX = getBoundedPoint(limitMaxRight, maxRight, x)

                            if (ratio != 0f) {
                                // Moving right by d moves the top up by d × ratio, while the left
                                // and bottom edges stay fixed.
                                y = initialCropRect!!.top + (initialCropRect!!.right - finalX) * ratio
                            }

                            val limitMinTop = initialCropRect!!.bottom - MIN_CROP_SIZE
                            val finalY = getBoundedPoint(minTop, limitMinTop, y)
                            if (finalY != y && ratio != 0f) {
                                finalX = initialCropRect!!.right + (initialCropRect!!.top - finalY) / ratio
                            }

                            movedCropZoneRect!!.right = finalX
                            movedCropZoneRect!!.top = finalY
                        }

                        CropZoneView.CropZoneHandle.RIGHT_BOTTOM_ARROW -> {
                            val limitMaxRight = checkNotNull(initialCropRect).left + MIN_CROP_SIZE
                            var finalX = getBoundedPoint(limitMaxRight, maxRight, x)

                            if (ratio != 0f) {
                                // Moving right by d moves the bottom down by d × ratio.
                                y = initialCropRect!!.bottom - (initialCropRect!!.right - finalX) * ratio
                            }

                            val limitMaxBottom = initialCropRect!!.top + MIN_CROP_SIZE
                            val finalY = getBoundedPoint(limitMaxBottom, maxBottom, y)
                            if (finalY != y && ratio != 0f) {
                                finalX = initialCropRect!!.right - (initialCropRect!!.bottom - finalY) / ratio
                            }

                            movedCropZoneRect!!.right = finalX
                            movedCropZoneRect!!.bottom = finalY
                        }

                        CropZoneView.CropZoneHandle.CROP_ZONE -> {
                            // The offset is measured since the previous event, not since DOWN,
                            // because prevPoint is updated after every MOVE.
                            val moveX = x - prevPointX
                            val moveY = y - prevPointY
                            // The new left is clamped to [minLeft, maxRight − width], and only the
                            // allowed shift is applied to both edges, so the size stays the same.
                            // For example, with left 100, width 200 and limits 0 and 400, left may
                            // go up to 200, so a 150 px move becomes 100 px.
                            val xMoved =
                                    getBoundedPoint(minLeft, maxRight - movedCropZoneRect!!.width(), movedCropZoneRect!!.left + moveX) - movedCropZoneRect!!.left
                            val yMoved =
                                    getBoundedPoint(minTop, maxBottom - movedCropZoneRect!!.height(), movedCropZoneRect!!.top + moveY) - movedCropZoneRect!!.top
                            movedCropZoneRect!!.left += xMoved
                            movedCropZoneRect!!.top += yMoved
                            movedCropZoneRect!!.right += xMoved
                            movedCropZoneRect!!.bottom += yMoved
                        }
                        else -> {
                            // No handle is held, so the event goes to the parent.
                            movedCropZoneRect = null
                            return@returnBlock
                        }
                    }
                    // Keep the crop zone inside the displayed image.
                    if (movedCropZoneRect!!.left < imagePositionOnDisplay.left) {
                        movedCropZoneRect!!.left = imagePositionOnDisplay.left
                    }
                    if (movedCropZoneRect!!.top < imagePositionOnDisplay.top) {
                        movedCropZoneRect!!.top = imagePositionOnDisplay.top
                    }
                    if (movedCropZoneRect!!.right >
                        imagePositionOnDisplay.right) {
                        movedCropZoneRect!!.right = imagePositionOnDisplay.right
                    }
                    if (movedCropZoneRect!!.bottom >
                        imagePositionOnDisplay.bottom) {
                        movedCropZoneRect!!.bottom = imagePositionOnDisplay.bottom
                    }
                }

                if (movedCropZoneRect == null || currentPressedArrowType == CropZoneView.CropZoneHandle.NONE) {
                    return super.onTouchEvent(event)
                }

                // The CropZoneView gets the zone truncated to whole pixels, while the bounding
                // rect keeps the float values.
                val crop = Rect(
                        movedCropZoneRect!!.left.toInt(), movedCropZoneRect!!.top.toInt(), movedCropZoneRect!!.right.toInt(), movedCropZoneRect!!.bottom.toInt())

                val cropZoneView = checkNotNull(cropZoneView)
                cropZoneView.cropZoneRect = crop
                cropZoneView.invalidate()
                setBoundingRectWithoutFitImage(movedCropZoneRect!!)
                prevPointX = event.x
                prevPointY = event.y
                return true
            }

            MotionEvent.ACTION_UP -> {
                if (currentPressedArrowType == CropZoneView.CropZoneHandle.NONE) {
                    return super.onTouchEvent(event)
                }

                currentPressedArrowType = CropZoneView.CropZoneHandle.NONE
                ratio = 0f
                prevPointX = -1f
                prevPointY = -1f
                val imagePositionOnDisplay = getImagePositionOnDisplay()

                val cropZoneView = checkNotNull(cropZoneView)
                val cropZoneRect = checkNotNull(cropZoneView.cropZoneRect)
                // This finds the zoom at which the displayed image matches the zone on its
                // relatively longer side. A 400 × 200 zone (ratio 2) over an 800 × 600 image
                // (ratio 1.33) compares widths, 400 / 800 = 0.5. At a current scale of 2, the
                // minimum zoom becomes 1.0.
                val croppedRatio = cropZoneRect.width().toFloat() / cropZoneRect.height().toFloat()
                val imageRatio = imagePositionOnDisplay.width() / imagePositionOnDisplay.height()
                val zoomToCurrent: Float
                if (croppedRatio > imageRatio) {
                    zoomToCurrent = cropZoneRect.width().toFloat() / imagePositionOnDisplay.width()
                } else {
                    zoomToCurrent = cropZoneRect.height().toFloat() / imagePositionOnDisplay.height()
                }

                // The minimum zoom is floored at 1.0, and the other three limits are fixed
                // multiples of it: 3× for the maximum, 0.75× for under-zoom and 4× for over-zoom.
                MIN_ZOOM = currentScale * zoomToCurrent
                if (MIN_ZOOM < 1.0f) {
                    MIN_ZOOM = 1.0f
                }
                MAX_ZOOM = MIN_ZOOM * 3.0f
                MAX_UNDER_ZOOM = MIN_ZOOM * 0.75f
                MAX_OVER_ZOOM = MIN_ZOOM * 4.0f
                initialCropRect = null
                cropZoneView.dragging = false
                return true
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Read only at DOWN, so a change during a drag applies to the next drag.
     */
    fun setKeepRatio(keepRatio: Boolean) {
        this.keepRatio = keepRatio
    }

    companion object {
        /**
         * Clamp margin, in view pixels, between a dragged edge and the fixed opposite edge,
         * applied before any ratio adjustment.
         */
        private const val MIN_CROP_SIZE = 50f

        /**
         * Clamps value into [min, max], and min wins when min > max: min 60, max 40 and value 50
         * give 60. A NaN value matches no comparison and yields 0.
         */
        @JvmStatic
        fun getBoundedPoint(min: Float, max: Float, value: Float): Float {
            if (min >= value) {
                return min
            } else if (min < value && max > value) {
                return value
            } else {
                return if (max <= value) max else 0.0f
            }
        }
    }
}
