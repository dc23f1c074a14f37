/*
 * Lets the user draw pen or highlighter strokes over a picked image, with a seekbar for brush size
 * and a horizontal colour list, and stores the result in EditedBitmapCacheManager. onCreate
 * measures the file, loads a downscaled bitmap through Glide (or a cached earlier edit) and hands
 * it to FingerDrawView, which calls back through DrawListener as strokes start, end and change the
 * history. Undo and redo act directly on the view's paths list and paintsCount, replaying paths
 * onto its bitmap canvas. One RxJava timer, restarted on each tool change or panel touch, moves
 * the seekbar panel to its tucked position after 1200 ms. Saving merges the new strokes with any
 * stored overlay and returns RESULT_OK with the same uri.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.mediapicker.widget.FingerDrawView
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.databinding.FingerDrawActivityBinding
import com.jalroro.kakaowork.ui.BaseActivity
import com.jalroro.kakaowork.ui.mediapicker.adapter.FingerDrawColorSetAdapter
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager
import com.jalroro.kakaowork.ui.mediapicker.util.PickerImageUtil
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.teltevio.videoroomkit.ui.waitingroom.FingerDrawEraserClickListener
import java.util.concurrent.TimeUnit

class FingerDrawActivity : BaseActivity(), FingerDrawView.DrawListener, FingerDrawColorSetAdapter.ColorItemClickListener {
    lateinit var viewBinding: FingerDrawActivityBinding
    /**
     * Brush size limits in pixels for the current tool; setIconSelected changes them, and
     * setPenSizeFromProgress maps the seekbar's 0..100 range onto them.
     */
    var minPenSize = 0
    var maxPenSize = 0
    lateinit var colorSetAdapter: FingerDrawColorSetAdapter
    var originalBitmap: Bitmap? = null
    /**
     * Taken from the "uri" extra; it keys both the cached base bitmap and, with the "finger_draw_"
     * prefix, the cached drawing overlay.
     */
    var imageUri: String? = null
    var tempFileName: String? = null
    /**
     * The single pending auto-hide timer; it is disposed before a new one starts, so at most one
     * is active.
     */
    var timerDisposable: Disposable? = null
    /**
     * Set on every history change and reported as "Y" or "N" when the screen is closed with back.
     */
    var edited = false
    var ready = false
    /**
     * Mirrors the seekbar's initial value of 50, so a tool switch can recompute the size before
     * the user has touched the bar.
     */
    var seekbarProgress = 50
    var currentTool: IconSelectType = IconSelectType.PEN

    enum class IconSelectType { PEN, ERASER, HIGH_LIGHT, COLOR }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.tiaraTracker.trackPage("사진 편집_그리기").track()
        viewBinding = FingerDrawActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
        val bundle = intent.extras
        // Called before the display checks: an empty or missing uri skips loading, and the view
        // gets no base bitmap.
        window.addFlags(Int.MIN_VALUE)
        window.navigationBarColor = Color.BLACK
        if (bundle != null) {
            imageUri = bundle.getString("uri")
            tempFileName = "finger_draw_$imageUri"
        }
        if (!imageUri.isNullOrEmpty()) {
            val uriStr = imageUri ?: ""
            val targetSize = Size(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
            // decoded, so the size is read cheaply.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(PickerImageUtil.getRealPath(this, Uri.parse(uriStr)), options)
            val width = options.outWidth
            val height = options.outHeight
            // Scale the longer side down to the maximum size, keeping the aspect ratio
            val adjustedSize = if (width >= height) {
                // For example, a 4000x3000 image on a 1080-wide screen gives ratio 1.333, newWidth
                // 1080 and height 810.
                val ratio = width.toFloat() / height
                var newWidth = if (width > targetSize.width) targetSize.width else width
                Size(newWidth, (newWidth / ratio).toInt())
            } else {
                // In portrait only the height is capped, by the screen height. A 1500x2000 image
                // on a 2340-high screen stays 1500x2000.
                val ratio = height.toFloat() / width
                var newHeight = if (height > targetSize.height) targetSize.height else height
                Size((newHeight / ratio).toInt(), newHeight)
            }
            Glide.with(this)
                .asBitmap()
                .load(uriStr)
                .override(adjustedSize.width, adjustedSize.height)
                .into(object : CustomTarget<Bitmap>() {
                    // Whatever Glide returns is ignored if a cached edit exists for this uri, so
                    // earlier edits keep their own size.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // An earlier edit of the same image is drawn on rather than the original.
                        originalBitmap = EditedBitmapCacheManager[uriStr] ?: resource
                        viewBinding.fingerDrawView.setBasebitmap(originalBitmap)
                        ready = true
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
        // Same values as the PEN branch of setIconSelected. At density 2 this gives 6 to 64 px.
        minPenSize = (resources.displayMetrics.density * 3.0f).toInt()
        maxPenSize = (resources.displayMetrics.density * 32.0f).toInt()
        viewBinding.fingerDrawView.listener = this
        viewBinding.btnUndo.isEnabled = false
        viewBinding.btnRedo.isEnabled = false
        viewBinding.save.isEnabled = false
        viewBinding.btnUndo.alpha = 0.5f
        viewBinding.btnRedo.alpha = 0.5f
        viewBinding.save.alpha = 0.5f
        viewBinding.drawingSeekbar.max = 100
        viewBinding.drawingSeekbar.progress = 50
        // Each colour string is parsed with Color.parseColor, which throws on a malformed entry.
        // Index 3 is the colour that starts out checked.
        colorSetAdapter = FingerDrawColorSetAdapter(ArrayList(resources.getStringArray(R.array.finger_draw_colors).map { Color.parseColor(it) }), this)
        colorSetAdapter.checkedPosition = 3
        viewBinding.rvColors.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // The 4 dp is set on both sides of each item, so neighbouring swatches end up 8 dp
                // apart.
                val gap = PickerImageUtil.dipToPixel(this@FingerDrawActivity, 4f)
                outRect.set(gap, 0, gap, 0)
            }
        })
        viewBinding.rvColors.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvColors.adapter = colorSetAdapter
        viewBinding.drawingSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                seekbarProgress = progress
                // Runs for every progress change, including ones not made by the user, and always
                // passes forced as true.
                setPenSizeFromProgress(progress, true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        setIconSelected(IconSelectType.PEN)
        viewBinding.btnUndo.setOnClickListener { undoStroke() }
        viewBinding.btnRedo.setOnClickListener { redoStroke() }
        viewBinding.btnColor.setOnClickListener {
            setIconSelected(IconSelectType.COLOR)
            // setIconSelected has already flipped btnColor.isSelected, so the list shows on odd
            // taps and hides on even ones.
            viewBinding.rvColors.visibility = if (viewBinding.btnColor.isSelected) View.VISIBLE else View.GONE
        }
        viewBinding.btnEraser.setOnClickListener(FingerDrawEraserClickListener(this))
        viewBinding.save.setOnClickListener {
            // finish runs whatever saveDrawing returns. Only a non-empty imageUri sets a result.
            saveDrawing(viewBinding.fingerDrawView.canvasViewBitmap)
            finish()
        }
        // Cancel sets no result, so the caller gets the default result code.
        viewBinding.cancel.setOnClickListener { finish() }
        viewBinding.btnPen.setOnClickListener { selectPen(FingerDrawView.PenType.PEN, IconSelectType.PEN) }
        viewBinding.btnHighlight.setOnClickListener { selectPen(FingerDrawView.PenType.HIGH_LIGHT, IconSelectType.HIGH_LIGHT) }
        // Touching the edge sensor brings the slid-away seekbar back; holding the seekbar keeps it there.
        viewBinding.flSeekbarSensor.setOnTouchListener { _, _ ->
            hideSeekbarPanel()
            // Returning false leaves the touch unconsumed, so views beneath still receive it.
            scheduleAutoHide(1200L)
            false
        }
        viewBinding.drawingSeekbar.setOnTouchListener { _, event ->
            when (event.action) {
                // Holding the bar cancels the pending timer, so the panel is not moved while the
                // user drags. Lifting or cancelling restarts it.
                MotionEvent.ACTION_DOWN -> timerDisposable?.dispose()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> scheduleAutoHide(1200L)
            }
            false
        }
    }

    /** Pen and highlighter, like the eraser's listener but keeping the colour list. */
    fun selectPen(penType: FingerDrawView.PenType, icon: IconSelectType) {
        // onClickMenuToggleSeekbar must run before setIconSelected, because setIconSelected
        // overwrites currentTool and the toggle compares against the previously chosen tool.
        viewBinding.fingerDrawView.penType = penType
        onClickMenuToggleSeekbar(icon)
        setIconSelected(icon)
    }

    override fun onBackPressed() {
        // Each back press removes one stroke until none remain. Only then does back log the close
        // event and leave.
        if (viewBinding.btnUndo.isEnabled) {
            undoStroke()
        } else {
            val editStatus = if (edited) "Y" else "N"
            Analytics.event("사진 편집_그리기", "닫기 클릭", mapOf("edit" to editStatus))
            super.onBackPressed()
        }
    }

    override fun onBitmapError() {
        showToast(this, R.string.error_common)
    }

    override fun onStrokeStarted() {
        // Anything other than a selected pen button, including the eraser, is reported as the
        // second option.
        val option = if (viewBinding.btnPen.isSelected) "팬" else "형광팬"
        Analytics.event("사진 편집_그리기", "드로잉", mapOf("select" to option))
        timerDisposable?.dispose()
        // All chrome fades to alpha 0 over 100 ms while drawing. onStrokeEnded brings it back.
        animateProperty(viewBinding.flSeekbarContainer, "alpha", 100L, 0.0f)
        animateProperty(viewBinding.clDrawingHeaderLayout, "alpha", 100L, 0.0f)
        animateProperty(viewBinding.llBottomMenu, "alpha", 100L, 0.0f)
        animateProperty(viewBinding.rvColors, "alpha", 100L, 0.0f)
    }

    override fun onStrokeEnded() {
        // The seekbar container jumps at once to the -20 dp offset and then fades to 0.5, the same
        // end state showSeekbarPanel animates to.
        viewBinding.flSeekbarContainer.translationX = (-20.0f * resources.displayMetrics.density).toInt().toFloat()
        animateProperty(viewBinding.flSeekbarContainer, "alpha", 100L, 0.5f)
        animateProperty(viewBinding.clDrawingHeaderLayout, "alpha", 100L, 1.0f)
        animateProperty(viewBinding.llBottomMenu, "alpha", 100L, 1.0f)
        animateProperty(viewBinding.rvColors, "alpha", 100L, 1.0f)
    }

    override fun onHistoryChanged(canUndo: Boolean, canRedo: Boolean, canClear: Boolean) {
        viewBinding.btnUndo.isEnabled = canUndo
        viewBinding.btnRedo.isEnabled = canRedo
        // Saving is only possible while at least one stroke can be undone.
        viewBinding.save.isEnabled = canUndo
        viewBinding.btnUndo.alpha = if (canUndo) 1.0f else 0.5f
        viewBinding.btnRedo.alpha = if (canRedo) 1.0f else 0.5f
        viewBinding.save.alpha = if (canUndo) 1.0f else 0.5f
        edited = true
    }

    fun animateProperty(target: View, propertyName: String, duration: Long, vararg values: Float) {
        // With a single value the animator starts from the property's current value, so repeated
        // calls pick up where the last one left off.
        ObjectAnimator.ofFloat(target, propertyName, *values).apply {
            this.duration = duration
            this.start()
        }
    }

    fun setIconSelected(tool: IconSelectType) {
        when (tool) {
            IconSelectType.PEN -> {
                viewBinding.btnPen.isSelected = true
                viewBinding.btnEraser.isSelected = false
                viewBinding.btnHighlight.isSelected = false
                // At density 2, pen and eraser get 6 to 64 px and highlighter 12 to 80 px.
                minPenSize = (resources.displayMetrics.density * 3.0f).toInt()
                maxPenSize = (resources.displayMetrics.density * 32.0f).toInt()
            }
            IconSelectType.ERASER -> {
                viewBinding.btnPen.isSelected = false
                viewBinding.btnEraser.isSelected = true
                viewBinding.btnHighlight.isSelected = false
                viewBinding.btnColor.isSelected = false
                minPenSize = (resources.displayMetrics.density * 3.0f).toInt()
                maxPenSize = (resources.displayMetrics.density * 32.0f).toInt()
            }
            IconSelectType.HIGH_LIGHT -> {
                viewBinding.btnHighlight.isSelected = true
                viewBinding.btnPen.isSelected = false
                viewBinding.btnEraser.isSelected = false
                minPenSize = (resources.displayMetrics.density * 6.0f).toInt()
                maxPenSize = (resources.displayMetrics.density * 40.0f).toInt()
            }
            // COLOR changes neither the size limits nor the pen or highlighter selection. It only
            // clears the eraser and flips the colour button.
            IconSelectType.COLOR -> {
                viewBinding.btnEraser.isSelected = false
                viewBinding.btnColor.isSelected = !viewBinding.btnColor.isSelected
            }
        }
        // Recomputes the size under the new limits. For example, progress 50 with 6 to 64 px gives
        // 0.5 * 58 + 6 = 35.
        setPenSizeFromProgress(seekbarProgress, false)
        // Also set for COLOR, so a later pen or highlighter tap is compared against COLOR and
        // takes the else branch.
        currentTool = tool
        scheduleAutoHide(1200L)
    }

    fun scheduleAutoHide(delay: Long) {
        timerDisposable?.dispose()
        // The timer fires on the main thread, so the panel animation runs there. It is also added
        // to compositeDisposable from BaseActivity.
        timerDisposable = Completable.timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribeBy(onError = { it.printStackTrace() }, onComplete = {
            showSeekbarPanel()
        }).addTo(compositeDisposable)
    }

    fun onClickMenuToggleSeekbar(tool: IconSelectType) {
        // A repeat tap on the same tool switches the panel: at offset 0 or more it moves to -20
        // dp, otherwise back to 0. A different tool always moves it to 0.
        if (currentTool == tool) {
            if (viewBinding.flSeekbarContainer.translationX >= 0.0f)
                showSeekbarPanel()
            else
                hideSeekbarPanel()
        } else {
            hideSeekbarPanel()
        }
    }

    fun showSeekbarPanel() {
        AnimatorSet().apply {
            // Translation and alpha run together for 200 ms, ending at -20 dp and alpha 0.5. Alpha
            // always restarts from 1.0.
            play(ObjectAnimator.ofFloat(viewBinding.flSeekbarContainer, "translationX", (-20.0f * resources.displayMetrics.density).toInt().toFloat()).apply { duration = 200L })
                .with(ObjectAnimator.ofFloat(viewBinding.flSeekbarContainer, "alpha", 1.0f, 0.5f).apply { duration = 200L })
            start()
        }
    }

    fun hideSeekbarPanel() {
        // The panel slides to offset 0 over 300 ms while alpha is set to 1 immediately rather than
        // animated.
        animateProperty(viewBinding.flSeekbarContainer, "translationX", 300L, (0.0f * resources.displayMetrics.density).toInt().toFloat())
        viewBinding.flSeekbarContainer.alpha = 1.0f
    }

    fun setPenSizeFromProgress(progress: Int, forced: Boolean) {
        // Linear map of progress onto [minPenSize, maxPenSize]. Progress 0 gives the minimum and
        // 100 the maximum. The view's current colour is passed back unchanged.
        viewBinding.fingerDrawView.setDrawingPenSize((progress / 100.0f * (maxPenSize - minPenSize) + minPenSize.toFloat()), viewBinding.fingerDrawView.penColor, forced, false)
    }

    fun undoStroke() {
        Analytics.event("사진 편집_그리기", "실행 취소 클릭")
        val fingerDrawView = viewBinding.fingerDrawView
        // Only paths[0 until paintsCount] are replayed, so undone paths stay in the list for
        // redo. For example, index 3 becomes 2, then paths[0] and paths[1] are redrawn. At index 0
        // only the base bitmap remains.
        if (fingerDrawView.paintsCount > 0) {
            fingerDrawView.paintsCount -= 1
            // Redraw from the base image, then replay the remaining paths
            fingerDrawView.canvasForBitmap?.drawBitmap(fingerDrawView.baseBitmap, 0.0f, 0.0f, fingerDrawView.erasePaint)
            if (fingerDrawView.paintsCount > 0) {
                var pathIndex = 0
                // This runs as a do-while and draws at least one path, which the paintsCount > 0
                // check above guarantees is wanted.
                while (true) {
                    val path = fingerDrawView.paths[pathIndex]
                    path.historyDraw(fingerDrawView.canvasForBitmap)
                    if (++pathIndex >= fingerDrawView.paintsCount) break
                }
            }
            // Forces the view to draw the rebuilt bitmap, then reports the new undo and redo
            // state.
            fingerDrawView.invalidate()
            fingerDrawView.notifyHistoryChanged()
        }
    }

    fun redoStroke() {
        val fingerDrawView = viewBinding.fingerDrawView
        // The next undone path is drawn again on top and counted back into the history.
        if (fingerDrawView.paintsCount < fingerDrawView.paths.size) {
            // Nothing is cleared first, because the canvas already shows paths below paintsCount.
            // For example, with count 2 and 4 paths, paths[2] is drawn and the count becomes 3.
            fingerDrawView.paths[fingerDrawView.paintsCount].historyDraw(fingerDrawView.canvasForBitmap)
            fingerDrawView.paintsCount += 1
            fingerDrawView.invalidate()
            fingerDrawView.notifyHistoryChanged()
        }
    }

    fun saveDrawing(newBitmap: Bitmap?): Boolean {
        if (TextUtils.isEmpty(imageUri)) return false
        val original = originalBitmap
        if (original != null) {
            // The base image is cached under the plain uri, so the next session for this image
            // starts from it instead of the Glide result.
            EditedBitmapCacheManager.put(imageUri, original)
        }
        var bitmapToSave = newBitmap
        if (newBitmap != null) {
            // Cannot throw here, because the empty check above already returned for a null or
            // empty uri.
            val uriString = requireNotNull(imageUri)
            // Put the new strokes on top of any drawing saved earlier for this image
            val overlay = EditedBitmapCacheManager["finger_draw_$uriString"]
            if (overlay != null) {
                // The result takes the new bitmap's size. The overlay is drawn first at the
                // origin, so the new strokes cover it where they overlap.
                val combined = Bitmap.createBitmap(newBitmap.width, newBitmap.height, newBitmap.config)
                val canvas = Canvas(combined)
                canvas.drawBitmap(overlay, Matrix(), null as android.graphics.Paint?)
                canvas.drawBitmap(newBitmap, Matrix(), null)
                bitmapToSave = combined
            }
            // tempFileName equals the "finger_draw_" key read above, so the next save finds this
            // bitmap as its overlay.
            EditedBitmapCacheManager.put(tempFileName, bitmapToSave)
        }
        // Returns the input intent with the same "uri" extra, so the caller can look up the cached
        // bitmaps by it.
        setResult(RESULT_OK, intent.putExtra("uri", imageUri))
        return true
    }
}
