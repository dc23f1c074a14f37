package com.jalroro.kakaowork.ui.mediapicker

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import com.jalroro.kakaowork.common.util.showToast
import app.common.util.trackScreen
import app.main.core.analytics.tracking.AnalyticsTracker
import com.jalroro.kakaowork.databinding.ImageCropActivityBinding
import app.main.core.ui.BaseActivity
import app.main.core.ui.crop.ApplyCropTypeRunnable
import app.main.core.ui.crop.CloseClickListener
import app.main.core.ui.crop.ConfirmClickListener
import app.main.core.ui.crop.FreeClickListener
import app.main.core.ui.crop.HorizontalClickListener
import app.main.core.ui.crop.SquareClickListener
import app.main.core.ui.crop.UriObserver
import app.main.core.ui.crop.VerticalClickListener
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.ImageCropViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import t.a.a.d

/**
 * Crop screen. The crop type lives in currentCropType and in the radio buttons. The view model is
 * built from the "uri" extra.
 */
class ImageCropActivity : BaseActivity() {

    private lateinit var currentCropType: CropType
    private lateinit var dataBinding: ImageCropActivityBinding

    internal var defaultCropType = CropType.FREE
    internal var uriString: String? = ""
    /** 인텐트로 넘어온 사진 파일 URI */
    internal var imageUri: Uri? = null

    private val tracker: AnalyticsTracker by inject()

    internal var bitmap: Bitmap? = null

    /**
     * The lazy delegate runs the factory on first access. Here that happens in onCreate, once the
     * intent is available.
     */
    internal val viewModel: ImageCropViewModel by viewModel {
        parametersOf(intent?.getStringExtra("uri"))
    }

    /**
     * The new type is stored right away. post() queues the change to the crop zone, so it takes
     * effect only when the layout's message queue runs it.
     */
    internal fun setCropType(prop: CropType) {
        currentCropType = prop
        dataBinding.cropZoneLayout.post(ApplyCropTypeRunnable(this, prop))
    }

    /**
     * currentCropType must be assigned before updateCropTypeCheck reads it. NONE as the default
     * would leave every radio button as it was.
     */
    internal fun setupCropZone() {
        dataBinding.punchHole.shouldShowCircleGuide = false
        currentCropType = defaultCropType
        setCropType(currentCropType)
        dataBinding.cropZoneLayout.setCropZoneView(dataBinding.punchHole)
        updateCropTypeCheck()
    }

    private fun updateCropTypeCheck() {
        when(currentCropType) {
            CropType.FREE -> dataBinding.freeRadio.isChecked = true
            CropType.SQUARE -> dataBinding.squareRadio.isChecked = true
            CropType.VERTICAL_RECTANGLE -> dataBinding.verticalRadio.isChecked = true
            CropType.HORIZONTAL_RECTANGLE -> dataBinding.horizontalRadio.isChecked = true
            else -> { }
        }
    }

    // Falls back to RGB_565 when an ARGB_8888 bitmap cannot be allocated.
    internal fun createBitmapSafely(width: Int, height: Int): Bitmap? {
        var output: Bitmap? = null
        try {
            System.gc()
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (throwable: Throwable) {
            d.k(throwable)
            System.gc()
            try {
                output = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            } catch (throwable2: Throwable) {
                showMemoryError()
            }
        }

        return output
    }

    /**
     * value is a plain constructor parameter and not a property, so it cannot be read after
     * construction.
     */
    enum class  CropType(value: Int) {
        NONE(-1),
        FREE(0),
        SQUARE(1),
        VERTICAL_RECTANGLE(2),
        HORIZONTAL_RECTANGLE(3)
    }

    companion object {
        /**
         * 0x400 and inv(0x400) clears the only bit set, so this is always 0.
         */
        const val DEFAULT_FLAG = (0x00000400 and 0x000000400.inv())
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker.trackScreen("사진 편집_자르기")
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        imageUri = intent?.data
        uriString = intent?.getStringExtra("uri")
        // postValue delivers on the main thread later. The observer registered below still
        // receives the latest value once the activity is active.
        viewModel.uriString.postValue(uriString)

        dataBinding = ImageCropActivityBinding.inflate(layoutInflater).also {
            it.vm = viewModel
            // Without a lifecycle owner, the binding would not observe LiveData in the view model.
            it.lifecycleOwner = this
            setContentView(it.root)
        }
        viewModel.uriString.observe(this, UriObserver(this))
        dataBinding.freeRadio.setOnClickListener(FreeClickListener(this))
        dataBinding.squareRadio.setOnClickListener(SquareClickListener(this))
        dataBinding.verticalRadio.setOnClickListener(VerticalClickListener(this))
        dataBinding.horizontalRadio.setOnClickListener(HorizontalClickListener(this))
        dataBinding.confirmBtn.setOnClickListener(ConfirmClickListener(this))
        dataBinding.closeBtn.setOnClickListener(CloseClickListener(this))
    }

    private fun showMemoryError() {
        showToast(this, R.string.crop_insufficient_memory_or_unsupported_format, Toast.LENGTH_SHORT)
    }
}
