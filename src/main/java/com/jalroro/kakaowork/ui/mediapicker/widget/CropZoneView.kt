/*
 * Overlay that leaves a crop zone uncovered and draws its frame and corner handles, plus thirds
 * guide lines while dragging. Outside code sets cropZoneRect in this view's coordinates, and each
 * setter requests a redraw. In draw, the canvas is clipped to exclude the zone before super.draw,
 * so the view's background paints only around it. The frame and handles are then drawn unclipped
 * on top, and cropZoneDrawable is drawn last.
 */
package com.jalroro.kakaowork.ui.mediapicker.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.jalroro.kakaowork.R
import kotlin.math.min

class CropZoneView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * A null rect removes the clip, so super.draw paints the whole view, and no frame, handles or
     * drawable are drawn.
     */
    var cropZoneRect: Rect? = null
        set(value) {
            field = value
            ViewCompat.postInvalidateOnAnimation(this)
        }
    /**
     * While true, draw adds the thirds guide lines inside the zone.
     */
    var dragging: Boolean = false
        set(value) {
            field = value
            invalidate()
        }


    /**
     * Setting the same drawable again skips the redraw.
     */
    var cropZoneDrawable: Drawable? = null
        set(value) {
            if(field == value) {
                return
            }
            field = value
            ViewCompat.postInvalidateOnAnimation(this)
        }
    /**
     * When true, the uncovered area becomes the circle inscribed in the zone, and a circle outline
     * is drawn besides the rectangular frame.
     */
    var shouldShowCircleGuide: Boolean = false
        set(value) {
            field = value
            invalidate()
        }
    private val paint = Paint()
    private val cropPath = Path()
    /**
     * Four separate drawables from one resource, so each can hold its own bounds.
     */
    val leftTopCorner: Drawable? = ContextCompat.getDrawable(getContext(), R.drawable.ic_editing_btn_corner)
    val rightTopCorner: Drawable? = ContextCompat.getDrawable(getContext(), R.drawable.ic_editing_btn_corner)
    val leftBottomCorner: Drawable? = ContextCompat.getDrawable(getContext(), R.drawable.ic_editing_btn_corner)
    val rightBottomCorner: Drawable? = ContextCompat.getDrawable(getContext(), R.drawable.ic_editing_btn_corner)

    init {
        paint.color = 0xFFFFFFFF.toInt()
        // 1dp in pixels, truncated to a whole number, so at density 2.75 the stroke is 2px.
        val strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics).toInt()
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    enum class CropZoneHandle {
        NONE, LEFT_TOP_ARROW, RIGHT_TOP_ARROW, LEFT_BOTTOM_ARROW, RIGHT_BOTTOM_ARROW, CROP_ZONE
    }

    override fun draw(canvas: Canvas) {
        var rect: Rect?
        var radius: Int

        // The difference clip applies only to super.draw and is undone by restore, so the frame
        // below draws over the zone.
        canvas.save()
        cropZoneRect?.let { r ->
            if(shouldShowCircleGuide) {
                // Radius is half the shorter side, for example 150 for a 400×300 zone.
                radius = min(r.width(), r.height()) / 2
                cropPath.reset()
                cropPath.addCircle(r.centerX().toFloat(), r.centerY().toFloat(), radius.toFloat(), Path.Direction.CCW)
                canvas.clipPath(cropPath, Region.Op.DIFFERENCE)
            } else {
                canvas.clipRect(r, Region.Op.DIFFERENCE)
            }
        }
        super.draw(canvas)
        canvas.restore()

        rect = cropZoneRect
        rect?.let {
            if(shouldShowCircleGuide) {
                val radius = min(it.width(), it.height()) / 2
                canvas.drawCircle(it.centerX().toFloat(), it.centerY().toFloat(), radius.toFloat(), paint)
            }
            // One third of each side, for example 100 for a 300-wide zone, so the guide lines
            // split the zone into a 3×3 grid.
            val widthIndicator: Int = Math.round(it.width() / 3f)
            val heightIndicator: Int = Math.round(it.height() / 3f)
            canvas.drawLine(it.left.toFloat(), it.top.toFloat(), it.left.toFloat(), it.bottom.toFloat(), paint)
            canvas.drawLine(it.right.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat(), paint)
            canvas.drawLine(it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.top.toFloat(), paint)
            canvas.drawLine(it.left.toFloat(), it.bottom.toFloat(), it.right.toFloat(), it.bottom.toFloat(), paint)

            if(dragging) {
                canvas.drawLine(it.left.toFloat() + widthIndicator, it.top.toFloat(), it.left.toFloat() + widthIndicator, it.bottom.toFloat(), paint)
                canvas.drawLine(it.right.toFloat() - widthIndicator, it.top.toFloat(), it.right.toFloat() - widthIndicator, it.bottom.toFloat(), paint)
                canvas.drawLine(it.left.toFloat(), it.top.toFloat() + heightIndicator, it.right.toFloat(), it.top.toFloat() + heightIndicator, paint)
                canvas.drawLine(it.left.toFloat(), it.bottom.toFloat() - heightIndicator, it.right.toFloat(), it.bottom.toFloat() - heightIndicator, paint)
            }

            // Each handle is a square as wide as the first corner's intrinsic width, centred on
            // its zone corner.
            radius = leftTopCorner!!.intrinsicWidth / 2
            leftTopCorner.setBounds(it.left - radius, it.top - radius, it.left + radius, it.top + radius)
            rightTopCorner!!.setBounds(it.right - radius, it.top - radius, it.right + radius, it.top + radius)
            leftBottomCorner!!.setBounds(it.left - radius, it.bottom - radius, it.left + radius, it.bottom + radius)
            rightBottomCorner!!.setBounds(it.right - radius, it.bottom - radius, it.right + radius, it.bottom + radius)

            leftTopCorner.draw(canvas)
            rightTopCorner.draw(canvas)
            leftBottomCorner.draw(canvas)
            rightBottomCorner.draw(canvas)
        }

        // The overlay drawable is stretched to the zone and drawn last, above the frame and
        // handles.
        rect = cropZoneRect
        if(rect != null) {
            cropZoneDrawable?.let {
                it.bounds = rect
                it.draw(canvas)
            }
        }
    }

}
