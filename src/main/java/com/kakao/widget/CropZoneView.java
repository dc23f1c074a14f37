/*
 * Draws the crop overlay. The view's own background shows only outside the crop zone, and a white
 * outline, a thirds grid while dragging and four corner handles are drawn on top. An optional
 * circle guide and a drawable go inside the zone. The handle bounds are set during draw and read
 * by CropPinchZoomImageView for hit testing, so they follow the last drawn rectangle. The setters
 * store state and request a redraw.
 */
package com.kakao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.jalroro.kakaowork.R;

import shared.ui.metrics.convert.DimensionUtils;
import shared.work.core.util.BitmapUtils;

public class CropZoneView extends View {
    /**
     * While true, draw adds the thirds grid; CropPinchZoomImageView toggles it around a drag.
     */
    public boolean dragging;
    /**
     * Crop area in this view's coordinates; null hides every overlay element.
     */
    public Rect cropZoneRect;
    public Drawable cropZoneDrawable;
    public boolean showCircleGuide = false;
    public Path circlePath = new Path();

    public Drawable topLeftHandle;
    public Drawable topRightHandle;
    public Drawable bottomLeftHandle;
    public Drawable bottomRightHandle;
    public Paint strokePaint;

    public enum DragTarget {
        NONE, LEFT_TOP_ARROW, RIGHT_TOP_ARROW, LEFT_BOTTOM_ARROW, RIGHT_BOTTOM_ARROW, CROP_ZONE
    }

    public CropZoneView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Software layer rendering, so the path clipping in draw runs on a software canvas.
        ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, null);
        // Each handle is a separate drawable from the same resource, so each can hold its own
        // bounds.
        topLeftHandle = ContextCompat.getDrawable(getContext(), R.drawable.workboard_img_editing_btn_corner);
        topRightHandle = ContextCompat.getDrawable(getContext(), R.drawable.workboard_img_editing_btn_corner);
        bottomLeftHandle = ContextCompat.getDrawable(getContext(), R.drawable.workboard_img_editing_btn_corner);
        bottomRightHandle = ContextCompat.getDrawable(getContext(), R.drawable.workboard_img_editing_btn_corner);
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);

        BitmapUtils.Companion companion = BitmapUtils.Companion;
        // One dp converted to pixels and truncated to an int stroke width.
        strokePaint.setStrokeWidth((int) DimensionUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 1.0f));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping out the crop zone lets super.draw paint the background only around it;
        // restoring first lets the outline and handles draw across the zone.
        canvas.save();

        if (cropZoneRect != null) {
            if (showCircleGuide) {
                // Radius is half the shorter side, for example 100 for a 300x200 zone, so the
                // circle stays inside it.
                int r = Math.min(cropZoneRect.width(), cropZoneRect.height()) / 2;
                circlePath.reset();
                circlePath.addCircle(cropZoneRect.centerX(), cropZoneRect.centerY(), r, Path.Direction.CCW);
                canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
            } else {
                canvas.clipRect(cropZoneRect, Region.Op.DIFFERENCE);
            }
        }
        super.draw(canvas);

        canvas.restore();

        if (cropZoneRect != null) {
            if (showCircleGuide) {
                int r = Math.min(cropZoneRect.width(), cropZoneRect.height()) / 2;
                canvas.drawCircle(cropZoneRect.centerX(), cropZoneRect.centerY(), r, strokePaint);
            }
            // Thirds are rounded, for example 100 for a width of 300; the grid lines are offset
            // from both edges.
            final int w3 = Math.round(cropZoneRect.width() / 3.0f);
            final int h3 = Math.round(cropZoneRect.height() / 3.0f);

            // draw lines
            canvas.drawLine(cropZoneRect.left, cropZoneRect.top, cropZoneRect.left, cropZoneRect.bottom, strokePaint);
            canvas.drawLine(cropZoneRect.right, cropZoneRect.top, cropZoneRect.right, cropZoneRect.bottom, strokePaint);
            canvas.drawLine(cropZoneRect.left, cropZoneRect.top, cropZoneRect.right, cropZoneRect.top, strokePaint);
            canvas.drawLine(cropZoneRect.left, cropZoneRect.bottom, cropZoneRect.right, cropZoneRect.bottom, strokePaint);

            // The grid appears only while dragging.
            if (dragging) {
                canvas.drawLine(cropZoneRect.left + w3, cropZoneRect.top, cropZoneRect.left + w3, cropZoneRect.bottom, strokePaint);
                canvas.drawLine(cropZoneRect.right - w3, cropZoneRect.top, cropZoneRect.right - w3, cropZoneRect.bottom, strokePaint);
                canvas.drawLine(cropZoneRect.left, cropZoneRect.top + h3, cropZoneRect.right, cropZoneRect.top + h3, strokePaint);
                canvas.drawLine(cropZoneRect.left, cropZoneRect.bottom - h3, cropZoneRect.right, cropZoneRect.bottom - h3, strokePaint);
            }

            // draw corner handle
            final int margin = topLeftHandle.getIntrinsicWidth() / 2;

            // top-left arrow
            topLeftHandle.setBounds(
                    cropZoneRect.left - margin,
                    cropZoneRect.top - margin,
                    cropZoneRect.left + margin,
                    cropZoneRect.top + margin);

            // top-right arrow
            topRightHandle.setBounds(
                    cropZoneRect.right - margin,
                    cropZoneRect.top - margin,
                    cropZoneRect.right + margin,
                    cropZoneRect.top + margin);

            // bottom-left arrow
            bottomLeftHandle.setBounds(
                    cropZoneRect.left - margin,
                    cropZoneRect.bottom - margin,
                    cropZoneRect.left + margin,
                    cropZoneRect.bottom + margin);

            // bottom-right arrow
            bottomRightHandle.setBounds(
                    cropZoneRect.right - margin,
                    cropZoneRect.bottom - margin,
                    cropZoneRect.right + margin,
                    cropZoneRect.bottom + margin);

            // Each handle is a square, half the intrinsic width of the top-left handle on each
            // side, centred on its corner, so it can be grabbed just outside the zone too.
            topLeftHandle.draw(canvas);
            topRightHandle.draw(canvas);
            bottomLeftHandle.draw(canvas);
            bottomRightHandle.draw(canvas);
        }

        // Drawn last, so it lies over the outline and handles inside the zone.
        if (cropZoneRect != null && cropZoneDrawable != null) {
            cropZoneDrawable.setBounds(cropZoneRect);
            cropZoneDrawable.draw(canvas);
        }
    }

    public Drawable getCropZoneDrawable() {
        return cropZoneDrawable;
    }

    public Rect getCropZoneRect() {
        return cropZoneRect;
    }

    /**
     * Passing the same drawable again skips the redraw.
     */
    public void setCropZoneDrawable(Drawable drawable) {
        if (this.cropZoneDrawable == drawable) {
            return;
        }
        this.cropZoneDrawable = drawable;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Stores the given Rect itself, and getCropZoneRect returns that same object.
     */
    public void setCropZoneRect(Rect rect) {
        this.cropZoneRect = rect;

        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
        invalidate();
    }

    public void setShouldShowCircleGuide(boolean shouldShow) {
        this.showCircleGuide = shouldShow;
        invalidate();
    }

}
