/*
 * Scales the drawable so it covers the whole padded view area and uses focusX and focusY to choose
 * which part of the overflow stays visible. The image matrix is rebuilt each time the frame is
 * set, before the base class applies the new frame.
 */
package com.kakao.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /**
     * Fractions of the cropped-off width and height to skip from the left and top: 0 shows the
     * start edge, 1 shows the far edge and 0.5 centres the image.
     */
    public float focusX = 0;
    public float focusY = 0;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        final Matrix matrix = getImageMatrix();
        float scale;
        final int viewWidth = (r - l) - getPaddingLeft() - getPaddingRight();
        final int viewHeight = (b - t) - getPaddingTop() - getPaddingBottom();
        int drawableWidth = 0;
        int drawableHeight = 0;

        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawableWidth = getDrawable().getIntrinsicWidth();
            drawableHeight = getDrawable().getIntrinsicHeight();
        }

        // Scale by the maximum of the x and y scale factors to ensure the view is
        // completely covered.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            // The image is relatively wider than the view, so the heights are matched and the
            // width overflows.
            scale = (float) viewHeight / (float) drawableHeight;
        } else {
            scale = (float) viewWidth / (float) drawableWidth;
        }

        final float newDrawableViewWidth = viewWidth / scale;
        final float newDrawableViewHeight = viewHeight / scale;

        final float emptyWidth = drawableWidth - newDrawableViewWidth;
        final float emptyHeight = drawableHeight - newDrawableViewHeight;

        // Example: a 200x100 drawable in a 100x100 view gives scale 1, a 100x100 source window and
        // emptyWidth 100; with focusX 0.5 the window starts at x 50.
        float left = focusX * emptyWidth;
        float top = focusY * emptyHeight;

        RectF srcRect = new RectF(left, top, left + newDrawableViewWidth, top + newDrawableViewHeight);
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);

        matrix.setRectToRect(srcRect, viewRect, Matrix.ScaleToFit.FILL);

        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }

}
