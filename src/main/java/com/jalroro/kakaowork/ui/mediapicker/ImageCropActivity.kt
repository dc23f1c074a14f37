/*
 * Loads the image for the uri extra and shows it in the pinch image view, reusing a bitmap already
 * cached as an edit of that uri before decoding a new one. The crop shape sets the size of the
 * overlay zone. The uri reaches the bitmap observer through the view model's live data. Once a
 * bitmap is shown, setupCropZone links the overlay to the image view and applies the default
 * shape. Saving maps the overlay rectangle through the inverse image matrix into bitmap pixels
 * before cutting.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.databinding.ImageCropActivityBinding
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.ImageCropViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * Crop screen. The crop type lives in currentCropType and in the radio buttons. The view model
 * holds the "uri" extra. Saving keeps the cropped bitmap as the edit of that uri and returns the uri.
 */
@AndroidEntryPoint
class ImageCropActivity : Hilt_ImageCropActivity() {

    /**
     * Written only by setupCropZone and setCropType, so it stays unset until the first bitmap is
     * shown.
     */
    private lateinit var currentCropType: CropType
    private lateinit var dataBinding: ImageCropActivityBinding

    internal var defaultCropType = CropType.FREE
    internal var uriString: String? = ""
    /** 인텐트로 넘어온 사진 파일 URI */
    internal var imageUri: Uri? = null

    internal var bitmap: Bitmap? = null

    internal val viewModel: ImageCropViewModel by viewModels()

    /**
     * Posting runs the zone update after the current message, which gives the image view a chance
     * to lay out the new bitmap before applyCropType reads its image matrix.
     */
    internal fun setCropType(prop: CropType) {
        currentCropType = prop
        dataBinding.pinchImage.post { applyCropType(prop) }
    }

    internal fun setupCropZone() {
        dataBinding.punchHole.shouldShowCircleGuide = false
        // Every newly loaded bitmap starts from defaultCropType, and updateCropTypeCheck then
        // checks the matching radio button.
        currentCropType = defaultCropType
        setCropType(currentCropType)
        dataBinding.pinchImage.cropZoneView = dataBinding.punchHole
        updateCropTypeCheck()
    }

    private fun updateCropTypeCheck() {
        // NONE has no button, so it leaves the radio checks as they are.
        when(currentCropType) {
            CropType.FREE -> dataBinding.fullSize.isChecked = true
            CropType.SQUARE -> dataBinding.squareSize.isChecked = true
            CropType.VERTICAL_RECTANGLE -> dataBinding.verticalRectangleSize.isChecked = true
            CropType.HORIZONTAL_RECTANGLE -> dataBinding.horizontalRectangleSize.isChecked = true
            else -> { }
        }
    }

    // Falls back to RGB_565 when an ARGB_8888 bitmap cannot be allocated.
    internal fun createBitmapSafely(width: Int, height: Int): Bitmap? {
        var output: Bitmap? = null
        try {
            // A collection is requested before each attempt to make room for the pixel buffer.
            // RGB_565 needs half the bytes per pixel of ARGB_8888.
            System.gc()
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            System.gc()
            try {
                output = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            } catch (throwable2: Throwable) {
                // When both configs fail, the toast is shown and null is returned.
                showMemoryError()
            }
        }

        return output
    }

    /**
     * value is a plain constructor parameter, not a property, so the numbers cannot be read back
     * and code compares the constants themselves.
     */
    enum class  CropType(value: Int) {
        NONE(-1),
        FREE(0),
        SQUARE(1),
        VERTICAL_RECTANGLE(2),
        HORIZONTAL_RECTANGLE(3)
    }

    companion object {
        const val DEFAULT_FLAG = (0x00000400 and 0x000000400.inv())
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.tiaraTracker.trackPage("사진 편집_자르기").track()
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        imageUri = intent?.data
        uriString = intent?.getStringExtra("uri")
        // The value posted here still reaches the observer registered below, because live data
        // hands its latest value to an observer once it becomes active.
        viewModel._bitmapLiveData.postValue(uriString)

        dataBinding = ImageCropActivityBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        viewModel._bitmapLiveData.observe(this) { uri ->
            // An earlier edit of the same uri is cropped further rather than the original.
            val metrics = resources.displayMetrics
            val loaded = runCatching {
                EditedBitmapCacheManager[uri] ?: EditedBitmapCacheManager.getImageBitmap(this, uri, Size(metrics.widthPixels, metrics.heightPixels))
            }.onFailure { Timber.e(it) }.getOrNull()
            bitmap = loaded
            if (loaded == null) {
                showMemoryError()
                finish()
            } else {
                dataBinding.pinchImage.setImageBitmap(loaded)
                setupCropZone()
            }
        }
        dataBinding.fullSize.setOnClickListener { setCropType(CropType.FREE) }
        dataBinding.squareSize.setOnClickListener { setCropType(CropType.SQUARE) }
        dataBinding.verticalRectangleSize.setOnClickListener { setCropType(CropType.VERTICAL_RECTANGLE) }
        dataBinding.horizontalRectangleSize.setOnClickListener { setCropType(CropType.HORIZONTAL_RECTANGLE) }
        dataBinding.btnSave.setOnClickListener { saveCrop() }
        dataBinding.btnCancel.setOnClickListener { finish() }
    }

    /** The image as shown, in view coordinates. */
    private fun imageRectOnDisplay(): RectF {
        // Maps the drawable's intrinsic bounds through the image matrix. For example, a 1000×500
        // bitmap scaled by 0.5 and moved down 200 gives (0,200)-(500,450).
        val drawable = dataBinding.pinchImage.drawable
        return RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
            .also { dataBinding.pinchImage.imageMatrix.mapRect(it) }
    }

    /**
     * Sets the crop zone to the largest centred rectangle of the type's width:height (free is the
     * whole image) and keeps that ratio while dragging for every type but free.
     */
    private fun applyCropType(type: CropType) {
        if (dataBinding.pinchImage.drawable == null) return
        val image = imageRectOnDisplay()
        val ratio = when (type) {
            CropType.SQUARE -> 1f
            CropType.VERTICAL_RECTANGLE -> 3f / 4f
            CropType.HORIZONTAL_RECTANGLE -> 4f / 3f
            else -> image.width() / image.height()
        }
        // Width is capped so the height also fits. On a 1080×720 shown image, square gives
        // 720×720, vertical gives 540×720, horizontal gives 960×720 and free keeps 1080×720.
        val width = minOf(image.width(), image.height() * ratio)
        val height = width / ratio
        dataBinding.pinchImage.setKeepRatio(type != CropType.FREE)
        // Edges are truncated to whole view pixels, so the zone can end up to a pixel smaller than
        // computed.
        dataBinding.punchHole.cropZoneRect = Rect(
            (image.centerX() - width / 2).toInt(), (image.centerY() - height / 2).toInt(),
            (image.centerX() + width / 2).toInt(), (image.centerY() + height / 2).toInt()
        )
    }

    /** Crops the bitmap to the zone, keeps it as the edit of the uri and returns the uri. */
    private fun saveCrop() {
        val source = bitmap ?: return
        val zone = RectF(dataBinding.punchHole.cropZoneRect ?: return)
        // The inverse image matrix turns view coordinates into bitmap pixels. With the example
        // above, (0,200)-(500,450) maps back to (0,0)-(1000,500).
        Matrix().also { dataBinding.pinchImage.imageMatrix.invert(it) }.mapRect(zone)
        // Clamping keeps the origin inside the bitmap and the size between 1 and the space left,
        // so a zone spilling past the image still crops. A zone starting at x 900 and 200 wide on
        // a 1000-wide bitmap yields width 100.
        val left = zone.left.toInt().coerceIn(0, source.width - 1)
        val top = zone.top.toInt().coerceIn(0, source.height - 1)
        val cropped = Bitmap.createBitmap(
            source, left, top,
            zone.width().toInt().coerceIn(1, source.width - left), zone.height().toInt().coerceIn(1, source.height - top)
        )
        // Caching under the same uri string means that reopening this screen for that uri crops
        // this result, not the original.
        EditedBitmapCacheManager.put(uriString, cropped)
        setResult(RESULT_OK, Intent().putExtra("uri", uriString))
        finish()
    }

    private fun showMemoryError() {
        showToast(this, R.string.crop_insufficient_memory_or_unsupported_format, Toast.LENGTH_SHORT)
    }
}
