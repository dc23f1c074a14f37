/*
 * Lets the user resize or move the crop rectangle of an attached CropZoneView by touch. Touches
 * fall through to the pinch-zoom base class when no CropZoneView is set or the touch misses the
 * crop zone. ACTION_DOWN hit-tests the corner handle bounds, which CropZoneView sets while
 * drawing, and then the rectangle. It records the start point, a copy of the rectangle and an
 * optional aspect ratio. ACTION_MOVE builds a new rectangle, limits it to the visible image area
 * and pushes it to the CropZoneView. ACTION_UP resets the drag state and derives new zoom limits
 * from the crop size.
 */
package com.kakao.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import shared.work.zoom.PinchZoomImageView;

public class CropPinchZoomImageView extends PinchZoomImageView {
    /**
     * Crop rectangle captured on ACTION_DOWN; corner drags measure from it. While it is null,
     * ACTION_MOVE changes nothing here.
     */
    public RectF initialCropRect;
    public CropZoneView cropZoneView;

    /**
     * Part of the crop overlay being dragged; NONE means no crop drag is active.
     */
    public CropZoneView.DragTarget touchTarget = CropZoneView.DragTarget.NONE;
    public boolean keepRatio = false; // 비율 유지 한다.
    /**
     * Position of the previous event, updated on every move so a CROP_ZONE drag moves by per-event
     * deltas; -1 when idle.
     */
    public float touchDownX = -1;
    public float touchDownY = -1;
    /**
     * Height divided by width, captured on ACTION_DOWN only when keepRatio is set; 0 means edges
     * move freely.
     */
    public float aspectRatio = 0;

    public CropPinchZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void setKeepRatio(boolean keepRatio) {
        this.keepRatio = keepRatio;
    }

    // Keeps newV between v1 and v2; returns 0 when neither bound applies.
    public final float clamp(float v1, float v2, float newV) {
        // Examples: clamp(10, 100, 50) gives 50, clamp(10, 100, 5) gives 10, clamp(10, 100, 120)
        // gives 100.
        if (v1 >= newV) {
            return v1;
        }
        if (v1 < newV && v2 > newV) {
            return newV;
        }
        return (v2 <= newV) ? v2 : 0;
    }

    /**
     * Maps the drawable's intrinsic bounds through the current image matrix to get the image's
     * rectangle in view coordinates; a drawable must be set.
     */
    private RectF getImagePositionOnDisplay() {
        Drawable drawable = getDrawable();
        RectF imageRect = new RectF(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        Matrix imageSrcMatrix = getImageMatrix();
        imageSrcMatrix.mapRect(imageRect);
        return imageRect;
    }

    public boolean isDragTargetActive(){
        return touchTarget != CropZoneView.DragTarget.NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropZoneView == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN that arrives while a target is still recorded is consumed without a new
                // hit test.
                if (touchTarget != CropZoneView.DragTarget.NONE) {
                    return true;
                }

                int touchX = (int) event.getX();
                int touchY = (int) event.getY();
                // Handles are tested before the rectangle, in the order top-left, top-right,
                // bottom-left, bottom-right, so the earlier handle wins where they overlap. A
                // touch outside every handle and the rectangle yields NONE and goes to pinch zoom.
                CropZoneView.DragTarget hitTarget = CropZoneView.DragTarget.CROP_ZONE;
                if (cropZoneView.cropZoneRect != null) {
                    if (cropZoneView.topLeftHandle.getBounds().contains(touchX, touchY)) {
                        hitTarget = CropZoneView.DragTarget.LEFT_TOP_ARROW;
                    } else if (cropZoneView.topRightHandle.getBounds().contains(touchX, touchY)) {
                        hitTarget = CropZoneView.DragTarget.RIGHT_TOP_ARROW;
                    } else if (cropZoneView.bottomLeftHandle.getBounds().contains(touchX, touchY)) {
                        hitTarget = CropZoneView.DragTarget.LEFT_BOTTOM_ARROW;
                    } else if (cropZoneView.bottomRightHandle.getBounds().contains(touchX, touchY)) {
                        hitTarget = CropZoneView.DragTarget.RIGHT_BOTTOM_ARROW;
                    } else if (!cropZoneView.cropZoneRect.contains(touchX, touchY)) {
                        hitTarget = CropZoneView.DragTarget.NONE;
                    }
                } else {
                    hitTarget = CropZoneView.DragTarget.NONE;
                }
                touchTarget = hitTarget;

                if (touchTarget != CropZoneView.DragTarget.NONE) {
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    Rect initialRectOnDown = cropZoneView.getCropZoneRect();
                    // Example: a 200-wide, 100-high crop gives aspectRatio 0.5. A zero-sized side
                    // skips this and leaves the ratio at 0.
                    if (keepRatio && initialRectOnDown.width() != 0 && initialRectOnDown.height() != 0) {
                        aspectRatio = initialRectOnDown.height() / (float) initialRectOnDown.width();
                    }
                    // A separate RectF, so later changes to the view's Rect do not move this
                    // anchor.
                    initialCropRect = new RectF(initialRectOnDown);
                    cropZoneView.setDragging(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final CropZoneView.DragTarget target = touchTarget;
                final float MARGIN = 50.0f;

                float x = event.getX();
                float y = event.getY();

                Rect bounds = new Rect();
                // Drag limits are the intersection of this view's visible area and the displayed
                // image.
                getLocalVisibleRect(bounds);
                RectF imageBoundsOnDisplay = getImagePositionOnDisplay();

                float minLeft = Math.max(bounds.left, imageBoundsOnDisplay.left);
                float minTop = Math.max(bounds.top, imageBoundsOnDisplay.top);
                float maxRight = Math.min(bounds.right, imageBoundsOnDisplay.right);
                float maxBottom = Math.min(bounds.bottom, imageBoundsOnDisplay.bottom);

                RectF newCrop = null;
                if (initialCropRect != null) {
                    Rect currentCropRect = cropZoneView.getCropZoneRect();
                    newCrop = new RectF(currentCropRect);
                    if (target == CropZoneView.DragTarget.LEFT_TOP_ARROW) {

                        // Example with initial rect (100,100,300,200), ratio 0.5 and x 60: left
                        // becomes 60, y becomes 100 - 40*0.5 = 80, and top becomes 80. The rect
                        // grows by 40 by 20 and keeps 2:1. If top is clamped instead, left is
                        // recomputed from it so the ratio still holds.
                        float left = clamp(minLeft, initialCropRect.right - MARGIN, x);
                        if (aspectRatio != 0) {
                            y = initialCropRect.top - (initialCropRect.left - left) * aspectRatio;
                        }
                        float top = clamp(minTop, initialCropRect.bottom - MARGIN, y);
                        if (top != y && aspectRatio != 0) {
                            left = initialCropRect.left - (initialCropRect.top - top) / aspectRatio;
                        }
                        newCrop.left = left;
                        newCrop.top = top;
                    }
                    else if (target == CropZoneView.DragTarget.RIGHT_TOP_ARROW) {

                        // Moving the right edge outward raises the top by the same amount times
                        // the ratio, because (right0 - right) is negative there.
                        float right = clamp(initialCropRect.left + MARGIN, maxRight, x);
                        if (aspectRatio != 0) {
                            y = initialCropRect.top + (initialCropRect.right - right) * aspectRatio;
                        }
                        float top = clamp(minTop, initialCropRect.bottom - MARGIN, y);
                        if (top != y && aspectRatio != 0) {
                            right = initialCropRect.right + ((initialCropRect.top - top) / aspectRatio);
                        }
                        newCrop.right = right;
                        newCrop.top = top;
                    }
                    else if (target == CropZoneView.DragTarget.LEFT_BOTTOM_ARROW) {

                        // Mirror of the top-left case: moving left outward lowers the bottom, and
                        // a clamped bottom recomputes left.
                        float left = clamp(minLeft, initialCropRect.right - MARGIN, x);
                        if (aspectRatio != 0) {
                            y = initialCropRect.bottom + (initialCropRect.left - left) * aspectRatio;
                        }
                        float bottom = clamp(initialCropRect.top + MARGIN, maxBottom, y);
                        if (bottom != y && aspectRatio != 0) {
                            left = initialCropRect.left + ((initialCropRect.bottom - bottom) / aspectRatio);
                        }
                        newCrop.left = left;
                        newCrop.bottom = bottom;
                    }
                    else if (target == CropZoneView.DragTarget.RIGHT_BOTTOM_ARROW) {

                        // Moving right outward lowers the bottom; a clamped bottom recomputes
                        // right.
                        float right = clamp(initialCropRect.left + MARGIN, maxRight, x);
                        if (aspectRatio != 0) {
                            y = initialCropRect.bottom - ((initialCropRect.right - right) * aspectRatio);
                        }
                        float bottom = clamp(initialCropRect.top + MARGIN, maxBottom, y);
                        if (bottom != y && aspectRatio != 0) {
                            right = initialCropRect.right - ((initialCropRect.bottom - bottom) / aspectRatio);
                        }
                        newCrop.right = right;
                        newCrop.bottom = bottom;
                    }
                    else if (target == CropZoneView.DragTarget.CROP_ZONE) {
                        // Translation keeps the size. Clamping the new left into [minLeft,
                        // maxRight - width] and the new top into [minTop, maxBottom - height]
                        // stops the rectangle at the edges instead of shrinking it.
                        float dx = x - touchDownX;
                        float dy = y - touchDownY;

                        float adjustX = clamp(minLeft, maxRight - newCrop.width(), newCrop.left + dx) - newCrop.left;
                        float adjustY = clamp(minTop, maxBottom - newCrop.height(), newCrop.top + dy) - newCrop.top;

                        newCrop.left += adjustX;
                        newCrop.top += adjustY;
                        newCrop.right += adjustX;
                        newCrop.bottom += adjustY;
                    }

                    // Whatever the target, every edge is then pulled back inside the displayed
                    // image.
                    if (newCrop.left < imageBoundsOnDisplay.left) {
                        newCrop.left = imageBoundsOnDisplay.left;
                    }
                    if (newCrop.top < imageBoundsOnDisplay.top) {
                        newCrop.top = imageBoundsOnDisplay.top;
                    }
                    if (newCrop.right > imageBoundsOnDisplay.right) {
                        newCrop.right = imageBoundsOnDisplay.right;
                    }
                    if (newCrop.bottom > imageBoundsOnDisplay.bottom) {
                        newCrop.bottom = imageBoundsOnDisplay.bottom;
                    }

                    // Float edges are truncated to ints for the overlay view.
                    if (newCrop != null && touchTarget != CropZoneView.DragTarget.NONE) {
                        Rect cropZone = new Rect((int) newCrop.left, (int) newCrop.top,
                                (int) newCrop.right, (int) newCrop.bottom);
                        cropZoneView.setCropZoneRect(cropZone);
                        cropZoneView.invalidate();
                        // The float rectangle also goes to the base class, and the touch point is
                        // stored so the next move measures from here.
                        setBoundingRectWithoutFitImage(newCrop);
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends the drag and clears the ratio and start point, so the next ACTION_DOWN
                // starts fresh.
                if (touchTarget != CropZoneView.DragTarget.NONE) {
                    touchTarget = CropZoneView.DragTarget.NONE;
                    aspectRatio = 0;
                    touchDownX = -1;
                    touchDownY = -1;

                    // when CropZone drag is finish, bounds should be redefined
                    // as it determines min, max zoom level
                    RectF relocateImageBounds = getImagePositionOnDisplay();

                    // Example: a 300x150 crop (ratio 2) over a 600x600 image (ratio 1) takes the
                    // width branch, so resizeRatio = 300/600 = 0.5.
                    float wRatio = cropZoneView.getCropZoneRect().width() / (float) cropZoneView.getCropZoneRect().height();
                    float imageRatio = relocateImageBounds.width() / (float) relocateImageBounds.height();

                    float resizeRatio = 1;
                    if (wRatio > imageRatio) {
                        resizeRatio = (float) cropZoneView.getCropZoneRect().width() / (float) relocateImageBounds.width();
                    } else {
                        resizeRatio = (float) cropZoneView.getCropZoneRect().height() / (float) relocateImageBounds.height();
                    }

                    float winW, winH;

                    // The limits scale baseScale by resizeRatio and never drop below 1; maxScale
                    // is 3x and the bounce limits are 0.75x and 4x that value.
                    winW = resizeRatio * baseScale;
                    winH = resizeRatio * baseScale;

                    if (winW < 1) {
                        winW = 1;
                    }
                    if (winH < 1) {
                        winH = 1;
                    }

                    minScale = winW;
                    maxScale = 3 * winW;
                    minBounceScale = 0.75f * winW;
                    maxBounceScale = 4.0f * winH;

                    // Clearing the anchor makes later moves ignore the crop until the next
                    // ACTION_DOWN.
                    initialCropRect = null;
                    cropZoneView.setDragging(false);
                    return true;
                }
                break;
        }
        // Anything not consumed above, such as pinches and touches outside the crop, gets the base
        // pinch-zoom handling.
        return super.onTouchEvent(event);
    }
}
