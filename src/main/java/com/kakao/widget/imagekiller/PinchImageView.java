/*
 * Lets the user pan an image with one finger, pinch-zoom with two and double-tap to zoom, in
 * MATRIX scale mode. It edits suppMatrix and pushes it to the view as the image matrix. onTouch
 * passes each event first to an optional user listener, then to a GestureDetector for taps, then
 * to a drag/zoom state machine that rebuilds suppMatrix from baseMatrix, a copy taken when the
 * gesture began. After each change, constrainMatrix clamps translation to the view, keeps a
 * minimum scale and centres an image smaller than the view; fitToView resets to a centred fit. The
 * first layout and every new image rebuild the matrices and the detector through initialize.
 */
package com.kakao.widget.imagekiller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.kakao.agit.AppLog;

public class PinchImageView extends RecyclingImageView implements View.OnTouchListener {

    /**
     * Created at the end of initialize, which runs on the first layout and in each image setter;
     * onTouch uses it without a null check.
     */
    public GestureDetector gestureDetector;

    /**
     * suppMatrix is the live image matrix. baseMatrix holds its value from the start of a drag or
     * pinch, so each move is applied fresh from it. displayMatrix gets a copy of every constrained
     * result.
     */
    public Matrix suppMatrix = new Matrix();
    public Matrix baseMatrix = new Matrix();
    public Matrix displayMatrix = new Matrix();

    /**
     * Becomes NONE on a finger down, DRAG on the first move while draggable, ZOOM when a second
     * finger lands more than 10 px away, and DOUBLE_TAP after a double tap.
     */
    public int touchMode = NONE;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int DOUBLE_TAP = 3;

    /**
     * In drag mode startPoint is the first finger's down point; in zoom mode it is the two
     * fingers' starting midpoint. startDistance is their spacing when the pinch began.
     */
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();
    public float startDistance = 1f;
    /**
     * Scale of suppMatrix right after the first fit; a double tap compares the current scale with
     * it and with twice it.
     */
    public float initialScaleX;
    public float initialScaleY;

    public boolean initialized = false;
    public boolean draggable = true;

    public View.OnTouchListener userTouchListener;
    public View.OnClickListener userClickListener;

    /**
     * Index 0 records that clamping hit the limit that keeps the right or bottom edge inside, and
     * index 1 the limit for the left or top edge. Each is set true only while dragging, and all
     * four are cleared when a finger lifts.
     */
    public boolean[] horizontalEdge = {false, false};
    public boolean[] verticalEdge = {false, false};

    public Context context;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The view registers itself through super because the overridden setOnTouchListener only
        // stores a user listener.
        super.setOnTouchListener(this);

        this.context = context;

        setScaleType(ScaleType.MATRIX);
        setScaleType(ScaleType.MATRIX);
    }

    private void setInitialScaledSize(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        initialScaleX = values[Matrix.MSCALE_X];
        initialScaleY = values[Matrix.MSCALE_Y];
    }

    /**
     * Starts from fresh identity matrices, applies them, then fits. The initial scale is read
     * after fitting, so it is the fitted scale, or 1 if the view has no size yet. If any step
     * throws, the exception is logged and the gesture detector is not rebuilt.
     */
    public void initialize() {
        suppMatrix = new Matrix();
        baseMatrix = new Matrix();
        displayMatrix = new Matrix();

        try {
            constrainMatrix(suppMatrix, this);
            setImageMatrix(suppMatrix);

            fitToView();
            setInitialScaledSize(suppMatrix);
        } catch (Exception e) {
            AppLog.logException(e);
            return;
        }

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onDoubleTap(MotionEvent event) {
                float[] values = new float[9];
                suppMatrix.getValues(values);

                int width = getWidth();
                int height = getHeight();

                if (getDrawable() == null) {
                    return false;
                }

                float scaleX = initialScaleX * 2;
                float scaleY = initialScaleY * 2;

                float currentScaleX = values[Matrix.MSCALE_X];
                float currentScaleY = values[Matrix.MSCALE_Y];
                // Below the fitted scale the image is refitted. From the fitted scale up to just
                // under twice it, the view zooms in. At twice the fitted scale or more it is
                // refitted. With a fitted scale of 0.5, a tap at 0.5 zooms to 1.0, and the next
                // tap at 1.0 refits.
                if (currentScaleX < initialScaleX || currentScaleY < initialScaleY) {
                    fitToView();
                } else if (currentScaleX < scaleX || currentScaleY < scaleY) {
                    int half_width = (int) width / 2;
                    int half_height = (int) height / 2;
                    // The tapped point is moved to the centre first, so doubling around the centre
                    // enlarges the area that was tapped.
                    suppMatrix.postTranslate(half_width - event.getX(), half_height - event.getY());
                    suppMatrix.postScale(2f, 2f, half_width, half_height);
                    constrainMatrix(suppMatrix, PinchImageView.this);
                    setImageMatrix(suppMatrix);
                } else {
                    fitToView();
                }

                // The detector consumes the second tap's down event, so the switch below never
                // resets the mode to NONE, and moving that finger does not start a drag.
                touchMode = DOUBLE_TAP;
                return true;
            }

            // Click listeners are kept here, not on the View, so a confirmed single tap is the
            // only place they are called.
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (userClickListener != null) {
                    userClickListener.onClick(PinchImageView.this);
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    /**
     * Edits the given matrix in place and copies the result into displayMatrix; without a drawable
     * it changes nothing. It clamps translation first, then fixes the scale, then recomputes the
     * scaled size and centres any axis that is smaller than the view.
     */
    public final void constrainMatrix(final Matrix matrix, final ImageView view) {
        final float[] values = new float[9];
        matrix.getValues(values);

        float[] displayMatrixValues = new float[9];
        this.displayMatrix.getValues(displayMatrixValues);

        final int parentWidth = view.getWidth();
        final int parentHeight = view.getHeight();

        final Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return;
        }

        final int intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsicHeight = drawable.getIntrinsicHeight();

        int scaledWidth = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
        int scaledHeight = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);

        //	어디에 닿았는지를 기억하기
        if (values[Matrix.MTRANS_X] < parentWidth - scaledWidth) {
            values[Matrix.MTRANS_X] = parentWidth - scaledWidth;
            horizontalEdge[0] = touchMode == DRAG;
        }
        if (values[Matrix.MTRANS_Y] < parentHeight - scaledHeight) {
            values[Matrix.MTRANS_Y] = parentHeight - scaledHeight;
            verticalEdge[0] = touchMode == DRAG;
        }
        if (values[Matrix.MTRANS_X] > 0f) {
            values[Matrix.MTRANS_X] = 0f;
            horizontalEdge[1] = touchMode == DRAG;
        }
        if (values[Matrix.MTRANS_Y] > 0f) {
            values[Matrix.MTRANS_Y] = 0f;
            verticalEdge[1] = touchMode == DRAG;
        }

        // An image larger than the view on either axis, once shrunk below the view on both, is
        // scaled up until it fills one axis without overflowing the other. For a 1000×800 view and
        // a 2000×1000 image at scale 0.3 (600×300), the scale becomes 0.5, which gives 1000×500.
        // An image that fits entirely is never shown below its natural size.
        if (intrinsicWidth > parentWidth || intrinsicHeight > parentHeight) {
            if (scaledWidth < parentWidth && scaledHeight < parentHeight) {
                //	세로 길고, 가로 짧을때
                boolean vertical_long = (intrinsicWidth < intrinsicHeight);
                if (!vertical_long) {
                    values[Matrix.MSCALE_X] = parentWidth / (float) intrinsicWidth;
                    values[Matrix.MSCALE_Y] = parentWidth / (float) intrinsicWidth;
                }
                if (vertical_long) {
                    values[Matrix.MSCALE_X] = parentHeight / (float) intrinsicHeight;
                    values[Matrix.MSCALE_Y] = parentHeight / (float) intrinsicHeight;
                }
                int width = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
                int height = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);
                if (width > parentWidth) {
                    values[Matrix.MSCALE_X] = parentWidth / (float) intrinsicWidth;
                    values[Matrix.MSCALE_Y] = parentWidth / (float) intrinsicWidth;
                }
                if (height > parentHeight) {
                    values[Matrix.MSCALE_X] = parentHeight / (float) intrinsicHeight;
                    values[Matrix.MSCALE_Y] = parentHeight / (float) intrinsicHeight;
                }
            }
        } else {
            if (values[Matrix.MSCALE_X] < 1f) {
                values[Matrix.MSCALE_X] = 1f;
            }
            if (values[Matrix.MSCALE_Y] < 1f) {
                values[Matrix.MSCALE_Y] = 1f;
            }
        }

        scaledWidth = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
        scaledHeight = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);

        // A 600 px scaled width in a 1000 px view gets X = 500 − 300 = 200, which centres it.
        if (scaledWidth < parentWidth) {
            values[Matrix.MTRANS_X] = parentWidth / 2f - scaledWidth / 2f;
        }
        if (scaledHeight < parentHeight) {
            values[Matrix.MTRANS_Y] = parentHeight / 2f - scaledHeight / 2f;
        }

        matrix.setValues(values);
        displayMatrix.set(matrix);
    }

    /**
     * Needs at least two pointers; only the first two are used.
     */
    public final void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Resets suppMatrix to a centred fit and applies it. It returns with nothing changed if the
     * view or the drawable has zero size, or there is no drawable. Translation is zeroed first,
     * then the scale is lowered if the scaled image overflows, or raised if the natural image is
     * smaller than the view on both axes.
     */
    public void fitToView() {
        final float[] values = new float[9];
        suppMatrix.getValues(values);

        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }

        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicWidth == 0 || intrinsicHeight == 0) {
            return;
        }

        int scaledWidth = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
        int scaledHeight = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);

        values[Matrix.MTRANS_X] = 0;
        values[Matrix.MTRANS_Y] = 0;

        //decrease scale
        if (scaledWidth > width || scaledHeight > height) {
            //	세로 길고, 가로 짧을때
            boolean vertical_long = (scaledWidth < scaledHeight);
            if (!vertical_long) {
                values[Matrix.MSCALE_X] = width / (float) intrinsicWidth;
                values[Matrix.MSCALE_Y] = width / (float) intrinsicWidth;
            }
            if (vertical_long) {
                values[Matrix.MSCALE_X] = height / (float) intrinsicHeight;
                values[Matrix.MSCALE_Y] = height / (float) intrinsicHeight;
            }
            int scaled_width = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
            int scaled_height = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);
            // If the axis chosen first overflows the other one, the scale is fitted to that other
            // axis, so the result never exceeds the view.
            if (scaled_width > width) {
                values[Matrix.MSCALE_X] = width / (float) intrinsicWidth;
                values[Matrix.MSCALE_Y] = width / (float) intrinsicWidth;
            }
            if (scaled_height > height) {
                values[Matrix.MSCALE_X] = height / (float) intrinsicHeight;
                values[Matrix.MSCALE_Y] = height / (float) intrinsicHeight;
            }
        }

        // An image smaller than the view on both axes is enlarged until it reaches one pair of
        // edges.
        if (intrinsicWidth < width && intrinsicHeight < height) {
            float foo = (float) (intrinsicWidth / intrinsicHeight);
            float bar = width / height;
            boolean vertical_long = (foo < bar);
            if (!vertical_long) {
                values[Matrix.MSCALE_X] = width / (float) intrinsicWidth;
                values[Matrix.MSCALE_Y] = width / (float) intrinsicWidth;
            }
            if (vertical_long) {
                values[Matrix.MSCALE_X] = height / (float) intrinsicHeight;
                values[Matrix.MSCALE_Y] = height / (float) intrinsicHeight;
            }
            int scaled_width = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
            int scaled_height = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);
            if (scaled_width > width) {
                values[Matrix.MSCALE_X] = width / (float) intrinsicWidth;
                values[Matrix.MSCALE_Y] = width / (float) intrinsicWidth;
            }
            if (scaled_height > height) {
                values[Matrix.MSCALE_X] = height / (float) intrinsicHeight;
                values[Matrix.MSCALE_Y] = height / (float) intrinsicHeight;
            }
        }

        scaledWidth = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
        scaledHeight = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);

        // Centring works as in constrainMatrix, so any axis smaller than the view gets equal
        // margins.
        if (scaledWidth < width) {
            values[Matrix.MTRANS_X] = width / 2f - scaledWidth / 2f;
        }
        if (scaledHeight < height) {
            values[Matrix.MTRANS_Y] = height / 2f - scaledHeight / 2f;
        }

        suppMatrix.setValues(values);
        setImageMatrix(suppMatrix);
    }

    /**
     * Euclidean distance between the first two pointers.
     */
    public final float pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) java.lang.Math.sqrt(x * x + y * y);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (initialized == false) {
            initialize();
            initialized = true;
        }

        constrainMatrix(suppMatrix, this);
        setImageMatrix(suppMatrix);
    }

    public boolean onTouch(View v, MotionEvent event) {
        // A user listener that returns true consumes the event, before any pan or zoom handling.
        if (userTouchListener != null) {
            if (userTouchListener.onTouch(v, event)) {
                return true;
            }
        }

        ImageView view = (ImageView) v;

        // While dragging or zooming, the view's own touch handling is skipped; in other modes it
        // sees every event as well.
        if (touchMode != ZOOM && touchMode != DRAG) {
            view.onTouchEvent(event);
        }

        // Events the detector consumes return here, skipping the state machine and the
        // constraining step.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //	prepare for DRAG mode
            case MotionEvent.ACTION_DOWN: {
                baseMatrix.set(suppMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = NONE;
                break;
            }

            //	enter ZOOM mode
            case MotionEvent.ACTION_POINTER_DOWN: {
                startDistance = pointerDistance(event);
                // A pinch counts only when the fingers are more than 10 px apart, which keeps the
                // later division by startDistance away from tiny values.
                if (startDistance > 10f) {
                    baseMatrix.set(suppMatrix);
                    computeMidPoint(startPoint, event);
                    touchMode = ZOOM;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE:
                // The first move after a down turns NONE into DRAG only when dragging is enabled;
                // after a double tap or a pinch the mode is left as it is.
                if (draggable) {
                    if (touchMode == NONE) {
                        touchMode = DRAG;
                    }
                }

                if (touchMode == DRAG) {
                    // Each move rebuilds the matrix from the snapshot, so offsets do not pile up
                    // from one move event to the next.
                    suppMatrix.set(baseMatrix);
                    suppMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                }

                else if (touchMode == ZOOM) {
                    if (event.getPointerCount() >= 2) {
                        computeMidPoint(midPoint, event);
                        float distance = pointerDistance(event);
                        if (distance > 10f) {
                            suppMatrix.set(baseMatrix);
                            // Fingers that start 200 px apart and are now 300 px apart give a
                            // scale of 1.5, applied around the starting midpoint after shifting by
                            // the midpoint's movement.
                            float scale = distance / startDistance;
                            suppMatrix.postTranslate((midPoint.x - startPoint.x) / scale, (midPoint.y - startPoint.y) / scale);
                            suppMatrix.postScale(scale, scale, startPoint.x, startPoint.y);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The mode is not reset here, so after one finger of a pinch lifts, the mode stays
                // ZOOM and single-finger moves do nothing until the next down.
                horizontalEdge[0] = false;
                horizontalEdge[1] = false;
                verticalEdge[0] = false;
                verticalEdge[1] = false;
                break;
            }

            default:
                break;
        }

        // Every event that reaches this point is constrained and applied, including ones the
        // switch ignores.
        constrainMatrix(suppMatrix, view);
        view.setImageMatrix(suppMatrix);
        return true;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // initialized is left false, so the next layout, at the final size, runs initialize again.
        initialized = false;
        initialize();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initialized = false;
        initialize();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initialized = false;
        initialize();
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        // Only stored; the view itself stays the real touch listener, and onTouch consults this
        // one first.
        userTouchListener = l;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        userClickListener = l;
    }

}
