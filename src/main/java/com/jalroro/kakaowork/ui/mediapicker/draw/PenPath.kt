/*
 * Freehand pen stroke built from touch events. touchDown starts penPath, touchMove extends it with
 * smoothed curves, and touchUp ends it with a line, paints it and keeps a copy in historyPaths.
 * The separate point list only counts add calls. Both draw and historyDraw paint nothing while
 * that list is empty.
 */
package com.jalroro.kakaowork.ui.mediapicker.draw

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.jalroro.kakaowork.ui.mediapicker.widget.FingerDrawView.PenType

class PenPath(color: Int, width: Float, penType: PenType) : DrawPath() {
    private val path: ArrayList<PenPoint> = ArrayList()
    private val historyPaths: ArrayList<Path> = ArrayList()
    private val paint: Paint = Paint()
    private val penPath: Path = Path()

    init {
        paint.apply {
            isAntiAlias = true
            isDither = true
            setColor(color)
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = if (PenType.HIGH_LIGHT == penType) Paint.Cap.SQUARE else Paint.Cap.ROUND
            strokeWidth = width
        }

        Paint().apply {
            run{
                setColor(color)
                style = Paint.Style.FILL
                strokeWidth = width / 2f
            }
        }


        // Highlighter mode adds a solid blur of radius 3 and a multiply tint. It also sets alpha
        // to 153 of 255, about 60% opacity.
        if (penType == PenType.HIGH_LIGHT) {
            paint.maskFilter = BlurMaskFilter(3f, BlurMaskFilter.Blur.SOLID)
            paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
            paint.alpha = 153
        }
    }

    override fun isEmpty() = path.size == 0

    override fun touchDown(x: Float, y: Float) {
        penPath.apply {
            reset()
            moveTo(x, y)
        }
    }

    override fun touchMove(preX: Float, preY: Float, x: Float, y: Float) {
        // The previous point is the control point and the curve ends midway between the previous and
        // new points.
        penPath.quadTo(preX, preY, (preX + x) / 2, (preY + y) / 2)
    }

    override fun touchUp(x: Float, y: Float, canvas: Canvas?) {
        penPath.lineTo(x, y)
        canvas?.drawPath(penPath, paint)
        // A copy is kept because penPath is reset next and reused for the following stroke.
        historyPaths.add(Path(penPath))

        penPath.reset()
    }

    override fun add(x: Float, y: Float) {
        // Once closed, further points are ignored.
        if (isClosed) return
        path.add(PenPoint())
    }

    override fun close() {
        isClosed = true
        // A stroke with exactly two added points is counted as one after closing.
        if (path.size == 2) {
            path.removeAt(1)
        }
    }

    override fun draw(canvas: Canvas?) {
        if (path.size == 0) return

        canvas?.drawPath(penPath, paint)
    }

    override fun historyDraw(canvas: Canvas?) {
        if (path.size == 0) return
        for (path in historyPaths) {
            canvas?.drawPath(path, paint)
        }
    }
}
