/*
 * Draws a circular progress ring: a filled background disc, a full guide circle and a progress arc
 * that starts at twelve o'clock and sweeps clockwise by progressAngle degrees. Colours and stroke
 * widths come from the CircleProgressbar style attributes and live in a RingState. Its rectangles
 * are rebuilt by updateBounds on each size change and after a stroke width changes. setAngle
 * always stores the angle but redraws only when the change is large enough or reaches an end.
 */
package com.kakao.agit.media;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jalroro.kakaowork.R;

public class CircleProgress extends View {

    /**
     * Fully transparent, so by default no background disc shows.
     */
    public static int defaultBackgroundColor = Color.parseColor("#00000000");
    public static int defaultGuideColor = Color.parseColor("#DF000000");
    public static int defaultProgressColor = Color.parseColor("#FFFFFF");
    /**
     * Stroke width in dp used when the layout sets none; choosing it also turns on auto stroke.
     */
    public int defaultStrokeDp = 2;

    /**
     * Sweep of the progress arc in degrees; 360 is a full ring.
     */
    public float progressAngle = 0F;
    /**
     * Angle at the last invalidate, which setAngle compares against to skip tiny steps.
     */
    public float drawnAngle;

    public RingState ring;

    /**
     * Holds the paints and the rectangles derived from the view size, shared by onDraw and the
     * setters.
     */
    public static class RingState {
        public Paint backgroundPaint;
        public Paint guidePaint;
        public Paint borderPaint;
        public Paint progressPaint;
        /**
         * When true, updateBounds replaces the progress stroke with a twentieth of the view's
         * smaller side.
         */
        public boolean autoStroke;
        public RectF guideRect = new RectF();
        public RectF progressRect = new RectF();
        public RectF backgroundRect = new RectF();
        public RectF outerRect = new RectF();
        public RectF innerRect = new RectF();

        public RingState(int backgroundColor, int guideColor,
                  int progressColor, float guideWidth,
                  float progressWidth, boolean autoStroke) {
            this.autoStroke = autoStroke;
            backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setStyle(Paint.Style.FILL);

            guidePaint = new Paint();
            guidePaint.setAntiAlias(true);
            guidePaint.setColor(guideColor);
            guidePaint.setStyle(Paint.Style.STROKE);
            guidePaint.setStrokeWidth(guideWidth);

            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(progressWidth);
            progressPaint.setColor(progressColor);

            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(1);
        }

        /**
         * Fits the ring into the largest square inside width by height. A stroke is drawn centred
         * on its rectangle's edge, so the rectangle is inset by half the thicker of the guide and
         * progress strokes to keep both inside the view. Example: a 100 by 100 view whose progress
         * stroke of 5 is thicker than the guide gets rectangles from 2.5 to 97.5.
         */
        public void updateBounds(int width, int height) {
            int outerRectSmallSide = Math.min(width, height);
            if (autoStroke) {
                // Integer division: a smaller side of 110 gives a stroke of 5, not 5.5.
                progressPaint.setStrokeWidth(outerRectSmallSide / 20);
            }
            // Half the difference between the sides is the shift that centres the square; equal
            // sides give no shift.
            float widthSubHeight = width - height;
            float left = 0;
            float top = 0;
            if (widthSubHeight > 0) {
                top = (width - height) / 2;
            } else {
                left = (height - width) / 2;
            }

            float guideStrokeWidthHalf = guidePaint.getStrokeWidth() / 2;
            float progressStrokeWidthHalf = progressPaint.getStrokeWidth() / 2;
            if (guideStrokeWidthHalf >= progressStrokeWidthHalf) {
                guideRect.set(
                        guideStrokeWidthHalf,
                        guideStrokeWidthHalf,
                        outerRectSmallSide - guideStrokeWidthHalf,
                        outerRectSmallSide - guideStrokeWidthHalf);
            } else {
                guideRect.set(
                        progressStrokeWidthHalf,
                        progressStrokeWidthHalf,
                        outerRectSmallSide - progressStrokeWidthHalf,
                        outerRectSmallSide - progressStrokeWidthHalf);
            }
            // The background disc ends at the inner edge of the guide stroke, so fill and stroke
            // don't overlap.
            backgroundRect.set(guideRect);
            backgroundRect.inset(guideStrokeWidthHalf, guideStrokeWidthHalf);

            outerRect.set(guideRect);
            outerRect.inset(-guideStrokeWidthHalf, -guideStrokeWidthHalf);
            innerRect.set(guideRect);
            innerRect.inset(guideStrokeWidthHalf, guideStrokeWidthHalf);

            // The progress rectangle matches the guide rectangle, so the arc runs exactly over the
            // guide circle.
            if (guideStrokeWidthHalf >= progressStrokeWidthHalf) {
                progressRect.set(
                        guideStrokeWidthHalf,
                        guideStrokeWidthHalf,
                        outerRectSmallSide - guideStrokeWidthHalf,
                        outerRectSmallSide - guideStrokeWidthHalf);
            } else {
                progressRect.set(
                        progressStrokeWidthHalf,
                        progressStrokeWidthHalf,
                        outerRectSmallSide - progressStrokeWidthHalf,
                        outerRectSmallSide - progressStrokeWidthHalf);
            }

            // offset takes dx first, so top moves the ring sideways: a 200 by 100 view gives top
            // 50 and shifts the ring 50 pixels right, centring it, while a taller view is shifted
            // down.
            backgroundRect.offset(top, left);
            guideRect.offset(top, left);
            progressRect.offset(top, left);
        }
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ring reads the app's circle progress attributes: background colour, progress colour
        // and width, guide colour and width.
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressbar);
        int backgroundColor = styled.getInt(R.styleable.CircleProgressbar_circleBackgroundColor, defaultBackgroundColor);
        boolean autoStroke = false;
        // A zero or missing width selects the 2 dp default in pixels and enables auto stroke.
        float progressWidth = styled.getDimension(R.styleable.CircleProgressbar_circleStrokeWidth, 0);
        if (progressWidth == 0) {
            progressWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultStrokeDp, getResources().getDisplayMetrics());
            autoStroke = true;
        }
        int guideColor = styled.getInt(R.styleable.CircleProgressbar_circleProgressGuideColor, defaultGuideColor);
        int progressColor = styled.getInt(R.styleable.CircleProgressbar_circleProgressColor, defaultProgressColor);
        // The guide width falls back to the resolved progress width.
        float guideWidth = styled.getDimension(R.styleable.CircleProgressbar_circleProgressGuideStrokeWidth, progressWidth);

        ring = new RingState(
                backgroundColor, guideColor,
                progressColor, guideWidth,
                progressWidth, autoStroke);

        // The TypedArray goes back for reuse; no attribute may be read after this.
        styled.recycle();
    }

    public int getProgressColor() {
        return ring.progressPaint.getColor();
    }

    public float getProgressWidth() {
        return ring.progressPaint.getStrokeWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw order gives the layering: background disc, then full guide circle, then the
        // progress arc on top.
        canvas.drawCircle(
                ring.backgroundRect.centerX(),
                ring.backgroundRect.centerY(),
                ring.backgroundRect.width() / 2, ring.backgroundPaint);

        canvas.drawCircle(
                ring.guideRect.centerX(),
                ring.guideRect.centerY(),
                ring.guideRect.width() / 2,
                ring.guidePaint);

        // -90 starts at the top and a positive sweep runs clockwise; useCenter false draws an open
        // arc, not a wedge.
        canvas.drawArc(ring.progressRect, -90, progressAngle, false, ring.progressPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every rectangle depends on the size, so all are rebuilt before the next draw.
        ring.updateBounds(w, h);
    }

    /**
     * Redraws only at 360, at 0, when the angle went back, or when it grew by more than 0.1
     * degrees since the last drawn value. Example: after 90 is drawn, 90.05 is stored but not
     * drawn, while 90.2 is drawn. Synchronized so the check and the drawnAngle update happen as
     * one step.
     */
    public synchronized void setAngle(float angle) {
        progressAngle = angle;

        if((angle == 360F
                || drawnAngle > angle
                || angle - drawnAngle > 0.1) || angle == 0F) {
            invalidate();
            drawnAngle = progressAngle;
        }
    }

    public void setCircleBackgroundColor(int backgroundColor) {
        ring.backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setGuideCircleColor(int guideColor) {
        ring.guidePaint.setColor(guideColor);
        invalidate();
    }

    public void setGuideCircleWidth(int guideWidth) {
        ring.guidePaint.setStrokeWidth(guideWidth);

        // Width changes move the rectangles, but they are rebuilt only once the view has a size;
        // before that, onSizeChanged does it.
        if (getWidth() != 0 && getHeight() != 0) {
            ring.updateBounds(getWidth(), getHeight());
            invalidate();
        }
    }

    public void setProgressColor(int progressColor) {
        ring.progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setProgressWidth(float progressWidth) {
        ring.progressPaint.setStrokeWidth(progressWidth);
        // An explicit width turns off auto stroke, otherwise updateBounds would overwrite it.
        ring.autoStroke = false;

        if (getWidth() != 0 && getHeight() != 0) {
            ring.updateBounds(getWidth(), getHeight());
            invalidate();
        }
    }

}
