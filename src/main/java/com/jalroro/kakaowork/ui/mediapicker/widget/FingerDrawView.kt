/*
 * A finger-drawing view that records strokes into an offscreen bitmap laid over a background
 * bitmap, with pinch zoom and two-finger pan. Each touch point is mapped through the inverse of
 * baseMatrix into canvas coordinates and fed to a DrawPath. When the stroke ends, commitStroke
 * draws it into canvasBitmap and appends it to the paths history, where paintsCount marks how many
 * entries are live. Scale and pan gestures move baseMatrix and bgMatrix together, and keepInBounds
 * commits both. A size change or a new base image sets needsRebuild, so the next onDraw rebuilds
 * the bitmaps and matrices before drawing.
 */
package com.jalroro.kakaowork.ui.mediapicker.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.mediapicker.draw.DrawPath
import com.jalroro.kakaowork.ui.mediapicker.draw.EraserPath
import com.jalroro.kakaowork.ui.mediapicker.draw.PenPath
import com.jalroro.kakaowork.ui.mediapicker.draw.PointerMarker
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

class FingerDrawView : View, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * HIGH_LIGHT gets no special handling here; touch-down passes it to PenPath just as it does
     * PEN.
     */
    enum class PenType { PEN, ERASER, HIGH_LIGHT }

    /**
     * The view calls back into this to report history state, stroke start and end, and bitmap
     * allocation failures.
     */
    interface DrawListener {
        /** Called when the undo/redo availability or the empty state may have changed. */
        fun onHistoryChanged(canUndo: Boolean, canRedo: Boolean, isEmpty: Boolean)
        /** Called on every touch-down. */
        fun onStrokeStarted()
        /** Called on every touch-up. */
        fun onStrokeEnded()
        /** Called when the canvas bitmaps could not be created. */
        fun onBitmapError()
    }

    private val DEFAULT_PEN_COLOR = Color.parseColor("#fe3827")
    /**
     * Largest zoom as a multiple of the fitted scale; initCanvas sets maxScale from it.
     */
    private val MAX_SCALE_MULTIPLIER = 3
    // 사실상 무제한. 초과하면 마지막 획을 baseBitmap에 굽는다.
    private val MAX_HISTORY_SIZE = Int.MAX_VALUE
    private val DEFAULT_BACKGROUND_COLOR = Color.WHITE
    private var canvasRect = Rect(0, 0, 0, 0)
    private var bgColor: Int = DEFAULT_BACKGROUND_COLOR
    /**
     * Committed strokes, oldest first. Entries at index paintsCount and above count as redoable,
     * and the next commit discards them.
     */
    val paths: LinkedList<DrawPath> = LinkedList()
    var penType: PenType = PenType.PEN
    var penColor: Int = DEFAULT_PEN_COLOR
    private var penWidth: Float = 30f
    // 화면(터치) 좌표 변환용 행렬.
    private var baseMatrix = Matrix()
    /**
     * Scratch copy of baseMatrix that gestures edit. It is copied back into baseMatrix only when
     * keepInBounds accepts it.
     */
    private val gestureMatrix = Matrix()
    private val inverseMatrix = Matrix()
    /**
     * Reusable buffer for mapping one point between view and canvas coordinates.
     */
    private val touchPoints = FloatArray(2)
    private val viewRect = RectF()
    private val bitmapRect = RectF()
    /**
     * Screen rectangle of the canvas at rest, set by updateMatrix. keepInBounds pulls the canvas
     * edges back toward it.
     */
    private val viewBounds = RectF()
    private val mappedRect = RectF()
    private var scale = 1f
    private var minScale = 1f
    private var maxScale = 1f
    private var fitBitmapToViewScale = 1f
    val BUF_ROWS = 10
    var canvasPadding = 0
    private var eraserBorderWidth = 0f
    private lateinit var scaleDetector: ScaleGestureDetector
    private val bitmapPaint = Paint()
    val erasePaint = Paint()
    var notiFirstTouch: Boolean = false
    var preRawX = 0f
    var preRawY = 0f
    // 캔버스 좌표계에서 마지막으로 기록한 점
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Pointer count seen on the previous move, used to detect the switch from two fingers back to
     * one.
     */
    var prePointCount = 0
    /**
     * False right after touch-down. The first move event then only records the raw position.
     */
    var bMoveSkiped = false
    var listener: DrawListener? = null

    // 되돌리기 가능한 획 수와 baseBitmap에 구워진 획 수
    var paintsCount = 0
    var totalBasePath = 0

    var path: DrawPath? = null
    private lateinit var canvasBitmap: Bitmap
    var canvasForBitmap: Canvas? = null
    lateinit var baseBitmap: Bitmap
    private var baseCanvas: Canvas? = null
    lateinit var bgBitmap: Bitmap

    val canvasViewBitmap: Bitmap
        get() = canvasBitmap

    private var eraserCursor: PointerMarker? = null

    // 사용자가 지정한 기본 이미지
    private var userBitmap: Bitmap? = null

    // 두 손가락으로 화면을 이동 중인지 여부
    private var isTwoFingerPan = false
    private var hasBaseBitmap = false
    /**
     * Set by size changes and by setting a base image. onDraw clears it and rebuilds the bitmaps
     * before its first draw.
     */
    private var needsRebuild = true
    /**
     * When true, the canvas is sized to the background image instead of the padded view.
     */
    private var fitToBgBitmap = false
    /**
     * Maps bgBitmap to view pixels. It follows baseMatrix through every gesture.
     */
    private val bgMatrix = Matrix()
    private val bgGestureMatrix = Matrix()
    var rotate = 0f
    var viewWidth = 0
    var viewHeight = 0
    var slop = 0
    var squareSlop = 0

    var resetCount = 0
        private set
    var strokesCount = 0
        private set

    /**
     * Returns the uniform scale even when the matrix is rotated, as sqrt(skewY² + scaleX²). For
     * example, a 90° rotation at scale 2 has scaleX 0 and skewY 2, giving 2. It also writes the
     * result into the scale field, and keepInBounds relies on that side effect.
     */
    fun computeScale(matrix: Matrix): Float {
        val values = FloatArray(9)
        matrix.getValues(values)
        scale = values[Matrix.MSCALE_X]
        scale = sqrt(values[Matrix.MSKEW_Y].toDouble() * values[Matrix.MSKEW_Y] + scale * scale).toFloat()
        return scale
    }

    /**
     * Allocates the stroke and base bitmaps at width×height, and a blank background only when no
     * baseImage is given. clearCanvas runs updateMatrix, so baseMatrix is already fitted when
     * minScale and maxScale are taken from it below. Any user image is stretched over the full
     * canvas in both bitmaps. An allocation failure is reported to the listener and not rethrown.
     */
    fun initCanvas(width: Int, height: Int, baseImage: Bitmap?) {
        canvasRect = Rect(0, 0, width, height)
        try {

            if (baseImage == null) {
                bgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            }
            baseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            canvasForBitmap = Canvas(canvasBitmap)
            baseCanvas = Canvas(baseBitmap)
            clearCanvas(false)
            val image: Bitmap? = userBitmap?.takeIf { !it.isRecycled }
            if (image != null) {

                val iW = image.width
                val iH = image.height
                val srcRect = Rect(0, 0, iW, iH)
                val dstRect = Rect(0, 0, width, height)

                canvasForBitmap?.drawBitmap(image, srcRect, dstRect, bitmapPaint)
                baseCanvas?.drawBitmap(image, srcRect, dstRect, bitmapPaint)
            }
        } catch (e: Throwable) {
            listener?.onBitmapError()
        }
        scale = computeScale(baseMatrix)
        minScale = scale
        maxScale = MAX_SCALE_MULTIPLIER * scale
    }

    /**
     * Fits the background bitmap into the view rect (centered), stores the
     * resulting scale and sizes the canvas to the fitted rect.
     */
    fun fitBgBitmap() {

        val bitmapWidth = bgBitmap.width.toFloat()
        val bitmapHeight = bgBitmap.height.toFloat()

        val fitRect = RectF()
        val bitmapRect = RectF(0f, 0f, bitmapWidth, bitmapHeight)

        gestureMatrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.CENTER)
        gestureMatrix.mapRect(fitRect, bitmapRect)
        fitBitmapToViewScale = computeScale(gestureMatrix)
        initCanvas(fitRect.width().toInt(), fitRect.height().toInt(), bgBitmap)
    }

    /**
     * Sizes a blank canvas to the view minus padding on every side. For example, a 1080×1920 view
     * with padding 20 gives 1040×1880.
     */
    fun resetCanvas() {
        val pW = viewWidth
        val pH = viewHeight - 2 * canvasPadding
        fitToBgBitmap = false
        initCanvas(pW - 2 * canvasPadding, pH, null)
        updateMatrix()
    }

    /**
     * True when no stroke has been drawn or baked and no user image is set.
     */
    val isClean: Boolean
        get() {
            // Counts both strokes that can still be undone and strokes baked into baseBitmap.
            val isEmpty = paintsCount + totalBasePath == 0
            return if (userBitmap != null) false else isEmpty
        }

    /**
     * canRedo holds when strokes remain above paintsCount in paths, as left by an undo.
     */
    fun notifyHistoryChanged() {
        listener?.run {
            val canUndo = paintsCount > 0
            val canRedo = paintsCount < paths.size
            val isEmpty = isClean
            listener?.onHistoryChanged(canUndo, canRedo, isEmpty)
        }
    }

    /**
     * Empties the history and erases the stroke bitmaps. The background is re-filled with bgColor
     * only when it is not a supplied image, so an image background survives. resetCount and the
     * listener change only when the user image is dropped too.
     */
    fun clearCanvas(clearUserBitmap: Boolean) {
        if (clearUserBitmap) {
            userBitmap = null
        }
        if (!fitToBgBitmap && ::bgBitmap.isInitialized) {
            bgBitmap.eraseColor(bgColor)
        }
        if (::baseBitmap.isInitialized) baseBitmap.eraseColor(Color.TRANSPARENT)
        if (::canvasBitmap.isInitialized) canvasBitmap.eraseColor(Color.TRANSPARENT)
        updateMatrix()
        invalidate()
        paths.clear()
        paintsCount = 0
        totalBasePath = 0
        if (clearUserBitmap) {
            resetCount++
            notifyHistoryChanged()
        }
    }

    /**
     * Applies the stroke width unless [keepWidth] is set, and when [show] is set
     * shows the eraser cursor at the center of the view.
     */
    fun setDrawingPenSize(strokeWidth: Float, alpha: Int, show: Boolean, keepWidth: Boolean) {
        if (!keepWidth) {
            penWidth = strokeWidth
        }
        if (show && eraserCursor != null) {
            touchPoints[0] = (viewWidth / 2).toFloat()
            touchPoints[1] = (viewHeight / 2).toFloat()
            baseMatrix.invert(inverseMatrix)
            inverseMatrix.mapPoints(touchPoints)
            eraserCursor?.run {
                x = touchPoints[0]
                y = touchPoints[1]
                size = strokeWidth
                penColor = alpha
                fill = true
                eventTime = System.currentTimeMillis()
            }
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Rebuilding here, not in onSizeChanged, defers bitmap allocation until the final size is
        // known and a draw is due.
        if (needsRebuild) {
            needsRebuild = false
            if (fitToBgBitmap) {
                fitBgBitmap()
            } else {
                resetCanvas()
            }
        }

        canvas.save()
        canvas.concat(bgMatrix)
        canvas.drawBitmap(bgBitmap, 0f, 0f, bitmapPaint)
        canvas.restore()

        canvas.save()
        canvas.concat(baseMatrix)
        canvas.clipRect(canvasRect)
        if (canvasForBitmap != null) {
            canvas.drawBitmap(canvasBitmap, 0f, 0f, bitmapPaint)
            if (path != null) {
                path?.let {
                    // An eraser stroke is rendered straight into the stroke bitmap so it removes
                    // pixels live. A pen stroke is only previewed on the screen canvas until
                    // commitStroke bakes it.
                    if (penType == PenType.ERASER) it.draw(canvasForBitmap) else it.draw(canvas)
                }
            }
            eraserCursor?.run {
                val fadeStart = 300L
                val fadeDuration = 300L
                // The cursor stays opaque for 300 ms, then fades linearly over 300 ms. For
                // example, at 450 ms the alpha is 255 − 150·255/300 = 127.
                val timeSince = abs(System.currentTimeMillis() - this.eventTime)
                val targetAlpha = if (timeSince > fadeStart + fadeDuration) 0
                else if (timeSince > fadeStart) (255 - ((timeSince - fadeStart) * 255f) / fadeDuration).toInt()
                else 255
                this.alpha = targetAlpha
                if (this.alpha > 0) {
                    val radius = this.size / 2f
                    this.paint.color = this.penColor
                    this.paint.alpha = this.alpha
                    this.paint.style = if (this.fill) Paint.Style.FILL else Paint.Style.STROKE
                    canvas.drawCircle(this.x, this.y, radius, this.paint)
                    // Keeps requesting frames while the cursor is visible so the fade animates.
                    this.drawView.invalidate()
                }
            }
        }

        canvas.restore()
    }

    /**
     * Scales the committed matrices about the pinch focus. keepInBounds drops the step if it
     * leaves the allowed zoom range.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val scaleFactor = detector.scaleFactor
        val focusX = detector.focusX
        val focusY = detector.focusY

        gestureMatrix.set(baseMatrix)
        bgGestureMatrix.set(bgMatrix)

        gestureMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
        bgGestureMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY)

        keepInBounds()
        invalidate()
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // Resyncs scale to the committed matrix, because keepInBounds may have left it at the
        // value of a rejected step.
        scale = computeScale(baseMatrix)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        viewWidth = width
        viewHeight = height
        // The view rect is inset by canvasPadding on every side. The canvas is later fitted into
        // it.
        viewRect[canvasPadding.toFloat(), canvasPadding.toFloat(), (width - canvasPadding).toFloat()] =
            (height - canvasPadding).toFloat()
        needsRebuild = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                scaleDetector.onTouchEvent(event)
                touchPoints[0] = x
                touchPoints[1] = y
                // Touch coordinates are in view pixels; the inverse of baseMatrix turns them into
                // canvas coordinates for the path.
                baseMatrix.invert(inverseMatrix)
                inverseMatrix.mapPoints(touchPoints)
                val newX = touchPoints[0]
                val newY = touchPoints[1]
                path = when (penType) {
                    // The eraser path shares the cursor marker so it can move the cursor while
                    // erasing.
                    PenType.ERASER -> EraserPath(penWidth).apply { marker = eraserCursor }
                    else -> PenPath(penColor, penWidth, penType)
                }
                path?.add(newX, newY)
                path?.touchDown(newX, newY)
                lastX = newX
                lastY = newY

                if (!notiFirstTouch) notiFirstTouch = true
                listener?.onStrokeStarted()
                notifyHistoryChanged()
                invalidate()
                bMoveSkiped = false
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerCount = event.pointerCount
                // The first move only records the raw position, so the slop test starts from that
                // point rather than the touch-down point.
                if (!bMoveSkiped) {
                    bMoveSkiped = true
                    preRawX = x
                    preRawY = y
                    return true
                }

                // When fingers drop from several to one, the raw position is resynced so the
                // remaining finger neither jumps nor draws from a stale point.
                if (prePointCount > 1) {
                    prePointCount = pointerCount
                    if (pointerCount == 1) {
                        preRawX = x
                        preRawY = y
                        return true
                    }
                }

                if (pointerCount > 1) scaleDetector.onTouchEvent(event)

                val dx = preRawX - x
                val dy = preRawY - y
                // Movement is tested in view pixels against squareSlop. The previous raw position
                // updates only past that threshold, so small moves add up until they exceed it.
                // For example, with slop 4, squareSlop is 16 and a 3×3 move, 18 > 16, passes.
                if (dx * dx + dy * dy > squareSlop) {
                    // Once a second finger moves past slop, the stroke in progress is committed
                    // and the gesture becomes a pan until the fingers lift.
                    if (pointerCount > 1 && !isTwoFingerPan) {
                        isTwoFingerPan = true
                        (path as? PenPath)?.let {
                            // close() reduces a two-point record to one
                            path?.close()
                        }
                        commitStroke()
                    }

                    if (isTwoFingerPan) {
                        gestureMatrix.set(baseMatrix)
                        // dx is previous minus current, so posting −dx moves the content with the
                        // fingers.
                        gestureMatrix.postTranslate(-dx, -dy)
                        bgGestureMatrix.set(bgMatrix)
                        bgGestureMatrix.postTranslate(-dx, -dy)
                        keepInBounds()
                    } else {
                        touchPoints[0] = x
                        touchPoints[1] = y
                        baseMatrix.invert(inverseMatrix)
                        inverseMatrix.mapPoints(touchPoints)
                        val newX = touchPoints[0]
                        val newY = touchPoints[1]
                        val dxCanvas = abs(newX - lastX)
                        val dyCanvas = abs(newY - lastY)
                        // Only points at least 2 canvas units from the last recorded point on
                        // either axis are added, which keeps dense touch samples out of the path.
                        if (dxCanvas >= 2f || dyCanvas >= 2f) {
                            path?.add(newX, newY)
                            path?.touchMove(lastX, lastY, newX, newY)
                            lastX = newX
                            lastY = newY
                        }
                    }
                    invalidate()
                    preRawX = x
                    preRawY = y
                }
                prePointCount = pointerCount
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scaleDetector.onTouchEvent(event)
                path?.let {
                    // A pan has already committed its stroke on the move that started it, so it is
                    // not committed again here.
                    if (!it.isEmpty() && !isTwoFingerPan) {
                        it.touchUp(lastX, lastY, canvasForBitmap)
                        commitStroke()
                    }
                }
                listener?.onStrokeEnded()
                isTwoFingerPan = false
                invalidate()
            }
        }
        return true
    }

    /**
     * Checks the gesture matrix and commits it to baseMatrix and bgMatrix only if its scale lies
     * in [minScale, maxScale). It then shifts the canvas so its edges do not pull inside
     * viewBounds. For example, if a mapped left edge at 60 meets a bound at 40, dx is −20.
     */
    fun keepInBounds() {
        gestureMatrix.mapRect(mappedRect, bitmapRect)
        computeScale(gestureMatrix)
        if (scale < minScale || scale >= maxScale) return

        var dx = 0f
        var dy = 0f
        if (mappedRect.left > viewBounds.left) dx =
            viewBounds.left - mappedRect.left else if (mappedRect.right < viewBounds.right) dx =
            viewBounds.right - mappedRect.right
        if (mappedRect.top > viewBounds.top) dy =
            viewBounds.top - mappedRect.top else if (mappedRect.bottom < viewBounds.bottom) dy =
            viewBounds.bottom - mappedRect.bottom

        gestureMatrix.postTranslate(dx, dy)
        baseMatrix.set(gestureMatrix)
        bgGestureMatrix.postTranslate(dx, dy)
        bgMatrix.set(bgGestureMatrix)
    }

    /**
     * Bakes the stroke into the stroke bitmap and records it in history. The last point is added
     * once more before close so the path ends exactly at lastX, lastY.
     */
    fun commitStroke() {
        val cur = path ?: return
        if (cur.isEmpty()) return
        cur.add(lastX, lastY)
        cur.close()
        cur.draw(canvasForBitmap)

        if (paintsCount < MAX_HISTORY_SIZE) {
            val removeCount = paths.size
            var i = paintsCount
            // A new stroke discards redoable entries. For example, with 5 paths and paintsCount 3,
            // two entries are removed and the new one makes 4 and 4.
            if (i < removeCount && i < paths.size) { // 히스토리 상단의 Undo된 획부터 정리
                do {
                    i++
                    paths.removeLast()
                } while (i < removeCount)
            }
            paintsCount++
        } else {
            paths.removeAt(paths.size - 1).historyDraw(baseCanvas)
            totalBasePath++
        }

        paths.add(cur)
        // Clearing path stops onDraw from previewing the stroke again.
        path = null
        strokesCount = strokesCount + 1
        notifyHistoryChanged()
    }

    fun updateMatrix() {
        // bgMatrix starts as the background-to-canvas fit scale, and the same transform as the
        // canvas is applied after it below.
        bgMatrix.setScale(fitBitmapToViewScale, fitBitmapToViewScale)
        bitmapRect.set(
            0f,
            0f,
            canvasRect.width().toFloat(), canvasRect.height().toFloat()
        )

        // 비트맵 영역을 중심 기준으로 회전
        val rotateMatrix = Matrix().apply {
            setRotate(rotate, bitmapRect.centerX(), bitmapRect.centerY())
        }
        val rotatedBitmapRect = RectF()
        rotateMatrix.mapRect(rotatedBitmapRect, bitmapRect)

        // 중앙 정렬로 최초 변환 구성
        baseMatrix.setRectToRect(rotatedBitmapRect, viewRect, Matrix.ScaleToFit.CENTER)
        rotateMatrix.postConcat(baseMatrix) // 중심 기준 회전 앞에, 최초 변환 뒤에 추가
        baseMatrix = rotateMatrix // 결합된 matrix를 최초 변환으로 설정

        // 바운딩 박스 재계산
        rotateMatrix.mapRect(viewBounds, bitmapRect)

        // baseMatrix 재설정 후 변환된 기준 행렬 bgMatrix 업데이트
        bgMatrix.postConcat(baseMatrix)

        invalidate()
    }

    /**
     * When the background is an image, changing the colour switches to a blank, padded, view-sized
     * canvas filled with that colour.
     */
    fun setBGColor(bgColor: Int) {
        this.bgColor = bgColor
        if (!fitToBgBitmap) {
            if (::bgBitmap.isInitialized) bgBitmap.eraseColor(bgColor)
        } else {
            resetCanvas()
        }
    }

    /**
     * A null bitmap is ignored. Otherwise the image is drawn, stretched, into the canvas on the
     * next rebuild, and isClean reports false from then on.
     */
    fun setBasebitmap(baseBitmap: Bitmap?) {
        if (baseBitmap != null) {
            hasBaseBitmap = true
            userBitmap = baseBitmap
            needsRebuild = true
            invalidate()
            notifyHistoryChanged()
        }
    }

    fun setPenMode(type: PenType) {
        penType = type
    }

    private fun init(set: AttributeSet) {
        // Padding and eraser border width fall back to dimension resources when the layout omits
        // them.
        val ta = context.obtainStyledAttributes(set, R.styleable.CustomSketchView, 0, 0)
        val res = this.resources
        canvasPadding = ta.getDimensionPixelSize(
            R.styleable.CustomSketchView_sketch_canvas_padding,
            res.getDimensionPixelSize(R.dimen.fingerdraw_canvas_padding)
        )

        eraserBorderWidth = ta.getDimensionPixelSize(
            R.styleable.CustomSketchView_sketch_eraser_borderWidth,
            res.getDimensionPixelSize(R.dimen.fingerdraw_eraser_borderWidth)
        ).toFloat()

        ta.getDimensionPixelSize(
            R.styleable.CustomSketchView_sketch_result_bitmap_padding,
            res.getDimensionPixelSize(R.dimen.fingerdraw_result_bitmap_padding)
        )
        ta.recycle()

        isFocusable = true
        isFocusableInTouchMode = true
        scaleDetector = ScaleGestureDetector(context, this)
        bitmapPaint.isFilterBitmap = true
        // SRC mode makes drawing with this paint replace pixels rather than blend with them.
        erasePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        eraserCursor = PointerMarker().also {
            it.drawView = this
            it.paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = eraserBorderWidth }
        }

        val vc = ViewConfiguration.get(context)
        // Example: a scaled touch slop of 24 gives slop 4 and squareSlop 16. A touch slop below 12
        // gives the floor of 2.
        slop = max(vc.scaledTouchSlop / 6, 2)
        squareSlop = slop * slop
    }

    /**
     * Only the XML-inflation constructor exists, so init always receives attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }
}
