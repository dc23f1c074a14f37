/*
 * Draws a circular progress indicator: a filled background disc, a full guide ring, and a stroked
 * arc that starts at the top and sweeps clockwise by the current angle. The init block reads
 * colors and stroke widths from styled attributes into one CircleAttribute holder of paints and
 * rectangles. onSizeChanged later fits those rectangles into the largest centered square, and
 * onDraw only paints from them. setAngle stores the sweep in curAngle and asks for a redraw only
 * when the change is large enough, keeping the last redrawn value in oldAngle.
 */
package com.jalroro.kakaowork.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.jalroro.kakaowork.R

import kotlin.math.min

class CircleProgressbar internal constructor(paramContext: Context, paramAttributeSet: AttributeSet) :
    View(paramContext, paramAttributeSet) {
    /**
     * Holds every paint and rectangle that onDraw uses; it is assigned once at the end of init,
     * and onSizeChanged changes its rectangles in place.
     */
    private val circleAttribute: CircleAttribute

    /**
     * Sweep in degrees passed to drawArc; it is updated on every setAngle call on a visible view,
     * even when no redraw is requested.
     */
    private var curAngle = 0f
    /**
     * Angle at the last requested redraw, used by setAngle to skip increases of 0.1 degrees or
     * less.
     */
    private var oldAngle = 0f

    /**
     * The lock is this view instance, so concurrent setAngle calls do not interleave their reads
     * and writes of curAngle and oldAngle.
     */
    @Synchronized
    fun setAngle(angle: Float) {
        // A view that is not VISIBLE ignores the call entirely, so curAngle keeps its previous
        // value.
        if (visibility != VISIBLE) return
        curAngle = angle
        // Redraws at 0 and 360, on any decrease, and on growth above 0.1 degrees; e.g. with
        // oldAngle 10, an angle of 10.05 only stores curAngle, while 10.2 redraws and moves
        // oldAngle to 10.2.
        if (angle == 360f || oldAngle > angle || angle - oldAngle > 0.1 || angle == 0f) {
            invalidate()
            oldAngle = curAngle
        }
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val localCircleAttribute = circleAttribute
        // Paints back to front, so the arc lies over the guide ring, which lies over the
        // background disc.
        canvas.drawCircle(
            localCircleAttribute.backgroundRect!!.centerX(),
            localCircleAttribute.backgroundRect!!.centerY(),
            localCircleAttribute.backgroundRect!!.width() / 2.0f,
            localCircleAttribute.backgroundPaint!!
        )
        canvas.drawCircle(
            localCircleAttribute.guideCircleRect!!.centerX(),
            localCircleAttribute.guideCircleRect!!.centerY(),
            localCircleAttribute.guideCircleRect!!.width() / 2.0f,
            localCircleAttribute.progressGuidePaint!!
        )
        // Starting at -90 degrees puts the arc's start at 12 o'clock, because Android measures
        // angles clockwise from 3 o'clock; useCenter false strokes only the arc, with no wedge to
        // the center.
        canvas.drawArc(
            localCircleAttribute.progressCircleRect!!,
            -90.0f,
            curAngle,
            false,
            localCircleAttribute.progressPaint!!
        )
        return
    }

    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val localCircleAttribute = circleAttribute
        // The circle fits in a square with this side, centered along the longer dimension.
        val smallest = min(w.toDouble(), h.toDouble()).toInt()
        val localPaint = localCircleAttribute.progressPaint
        var diffSize = 0f
            var marginLeft = 0f
        var marginTop = 0f
        // Example: w 200 and h 100 give smallest 100 and marginLeft 50, so the square spans x 50
        // to 150; integer division drops half a pixel when the difference is odd.
        if (w > h) {
            diffSize = ((w - h) / 2).toFloat()
            marginLeft = diffSize
        } else {
            marginTop = ((h - w) / 2).toFloat()
        }
        // Applies only when no stroke width attribute was given; the progress stroke becomes a
        // twentieth of the square side, e.g. 5 px for 100.
        if (localCircleAttribute.autoCalcStrokeWidth) {
            localPaint!!.strokeWidth = (smallest / 20).toFloat()
        }
        // Half stroke widths are used because a stroke is centered on its path and extends that
        // far on each side.
        val guideCircleWidth = localCircleAttribute.progressGuidePaint!!.strokeWidth / 2.0f
        val progressCircleWidth = localPaint!!.strokeWidth / 2.0f
        val guideRect = localCircleAttribute.guideCircleRect
        // The [a, b, c] = d form calls RectF.set(left, top, right, bottom); insetting by the
        // larger half stroke keeps both rings inside the square, e.g. halves of 2 and 2.5 give 2.5
        // to 97.5 for a side of 100.
        if (guideCircleWidth >= progressCircleWidth) {
            guideRect!![guideCircleWidth, guideCircleWidth, smallest - guideCircleWidth] =
                smallest - guideCircleWidth
        } else {
            guideRect!![progressCircleWidth, progressCircleWidth, smallest - progressCircleWidth] =
                smallest - progressCircleWidth
        }
        // Pulls the guide ring one more pixel inward, giving 3.5 to 96.5 in that example.
        guideRect.inset(1.0f, 1.0f)
        val bkRect = localCircleAttribute.backgroundRect
        bkRect!!.set(guideRect)
        // The disc sits inside the guide stroke's inner edge, giving 5.5 to 94.5 in that example.
        bkRect.inset(guideCircleWidth, guideCircleWidth)
        val guideOuterLineRect = localCircleAttribute.guideCircleOuterLineRect
        guideOuterLineRect!!.set(guideRect)
        guideOuterLineRect.inset(-guideCircleWidth, -guideCircleWidth)
        val guideInnerLineRect = localCircleAttribute.guideCircleInnerLineRect
        guideInnerLineRect!!.set(guideRect)
        guideInnerLineRect.inset(guideCircleWidth, guideCircleWidth)
        val progressRect = localCircleAttribute.progressCircleRect
        if (guideCircleWidth >= progressCircleWidth) {
            progressRect!![guideCircleWidth, guideCircleWidth, smallest - guideCircleWidth] =
                smallest - guideCircleWidth
        } else {
            progressRect!![progressCircleWidth, progressCircleWidth, smallest - progressCircleWidth] =
                smallest - progressCircleWidth
        }
        // Shifts the three rectangles that onDraw reads into the centered square.
        bkRect.offset(marginLeft, marginTop)
        guideRect.offset(marginLeft, marginTop)
        progressRect.offset(marginLeft, marginTop)
        return
    }

    /**
     * init assigns every field before the holder is stored, so the lateinit and !! reads find
     * values; autoCalcStrokeWidth records that the stroke width attribute was absent or zero.
     */
    private class CircleAttribute {
        internal lateinit var backgroundPaint: Paint
        internal var backgroundRect: RectF? = null
        internal var autoCalcStrokeWidth = false
        internal lateinit var guideCircleOuterLineRect: RectF
        internal lateinit var guideCircleInnerLineRect: RectF
        internal var guideCircleRect: RectF? = null
        internal lateinit var progressCircleRect: RectF
        internal lateinit var progressGuidePaint: Paint
        internal lateinit var progressPaint: Paint
    }

    /**
     * Colors used when the matching styled attribute is missing.
     */
    companion object {
        val DEFAULT_BACKGROUND_COLOR = Color.parseColor("#00000000")
        val DEFAULT_PROGRESS_GUIDE_COLOR = Color.parseColor("#DF000000")
        val DEFAULT_PROGRESS_COLOR = Color.parseColor("#FFFFFF")
    }

    init {
        // Attributes are read by index; the array is recycled only after the last read.
        val localTypedArray = paramContext.obtainStyledAttributes(
            paramAttributeSet,
            R.styleable.CircleProgressbar
        )

        // curAngle is assigned directly first, so the initial angle is kept even if setAngle
        // returns early for a view that is not visible.
        curAngle = localTypedArray.getFloat(0, 0.0f)
        if (curAngle > 0.0f) this@CircleProgressbar.setAngle(curAngle)

        var mBackgroundColor = localTypedArray.getInt(1, DEFAULT_BACKGROUND_COLOR)

        var mStrokeWidth = localTypedArray.getDimension(3, 0f)

        val auto: Boolean

        // A zero or missing stroke width falls back to 2 dp from the system display density,
        // truncated to whole pixels (e.g. density 2.625 gives 5 px), and marks the stroke for
        // resizing in onSizeChanged.
        if (mStrokeWidth == 0f) {
            auto = true
            mStrokeWidth =
                (2f * Resources.getSystem().displayMetrics.density).toInt().toFloat()
        } else {
            auto = false
        }

        val mProgressGuideColor =
            localTypedArray.getInt(4, DEFAULT_PROGRESS_GUIDE_COLOR)
        val mProgressColor = localTypedArray.getInt(2, DEFAULT_PROGRESS_COLOR)

        // The guide stroke defaults to that same starting width, so an automatically resized
        // progress stroke can later differ from it.
        val mProgressGuideStrokeWidth =
            localTypedArray.getDimension(5, mStrokeWidth)
        val localCircleAttribute = CircleAttribute()
        localCircleAttribute.autoCalcStrokeWidth = auto
        localCircleAttribute.guideCircleRect = RectF()
        localCircleAttribute.progressCircleRect = RectF()
        localCircleAttribute.backgroundRect = RectF()
        localCircleAttribute.guideCircleOuterLineRect = RectF()
        localCircleAttribute.guideCircleInnerLineRect = RectF()
        val backgroundPaint = Paint()
        localCircleAttribute.backgroundPaint = backgroundPaint
        backgroundPaint.isAntiAlias = true
        backgroundPaint.color = mBackgroundColor
        backgroundPaint.style = Paint.Style.FILL
        val guidePaint = Paint()
        localCircleAttribute.progressGuidePaint = guidePaint
        guidePaint.isAntiAlias = true
        guidePaint.color = mProgressGuideColor
        guidePaint.style = Paint.Style.STROKE
        guidePaint.strokeWidth = mProgressGuideStrokeWidth
        val progressPaint = Paint()
        localCircleAttribute.progressPaint = progressPaint
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = mStrokeWidth
        progressPaint.color = mProgressColor
        val strokePaint = Paint()
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 1.0f
        this.circleAttribute = localCircleAttribute
        localTypedArray.recycle()
    }
}
