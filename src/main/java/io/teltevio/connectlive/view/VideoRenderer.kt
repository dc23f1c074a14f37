/*
 * Draws WebRTC video frames in a SurfaceView and, while the view is visible, attaches itself to
 * the bound VideoContent and sets up EGL in a job on a main scope that all instances share.
 * Visibility changes drive the attach and detach calls and start or cancel that job. When an
 * instance's EGL setup fails, it waits for a release signal from any renderer before trying again.
 * Each frame can be turned into a rotated Bitmap and an info map, and these are emitted only while
 * they have subscribers. A loop that runs once per second feeds the frame-count flow.
 */
package io.teltevio.connectlive.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Build
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import io.teltevio.connectlive.ProfileType
import io.teltevio.connectlive.R
import io.teltevio.connectlive.media.VideoContent
import io.teltevio.connectlive.utils.FpsCounter
import io.teltevio.connectlive.utils.Logger
import io.teltevio.connectlive.utils.eglBaseHolder
import io.teltevio.connectlive.utils.obtain
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame

class VideoRenderer(context: Context, attrs: AttributeSet?) : SurfaceViewRenderer(context, attrs) {

  companion object {
    private val mainScope = MainScope()
    /**
     * A rendezvous channel shared by every instance. Because release() uses trySend, the signal
     * only wakes a renderer that is already suspended in tryInit. If no renderer is waiting, the
     * signal is dropped.
     */
    private val releasing = Channel<Unit>()

    /**
     * Multiplies the view's width share of the display by its height share. For example, 540x960
     * on a 1080x1920 display gives 0.5 × 0.5 = 0.25, which is MEDIUM. A full-screen view gives
     * 1.0, which is HIGH.
     */
    val DEFAULT_CONVERSION: (Resources, Int, Int) -> ProfileType = { res, width, height ->
      val displaymetrics = res.displayMetrics
      val dpWidth = width.toFloat() / displaymetrics.widthPixels.toFloat()
      val ratio = (height.toFloat() / displaymetrics.heightPixels.toFloat()) * dpWidth
      if (ratio > 0.35) ProfileType.HIGH
      else if (ratio > 0.13) ProfileType.MEDIUM
      else ProfileType.LOW
    }
    /**
     * Global and replaceable, so it affects every instance. It is read on each size change.
     */
    var convertSizeToProfile = DEFAULT_CONVERSION
  }

  internal val desiredProfile = MutableStateFlow(ProfileType.LOW)

  /**
   * Each assignment cancels the previous collecting job, and setting null only stops delivery. The
   * lambda reads field at emit time, so it always calls the current listener.
   */
  var onFrameInfoListener: ((Map<String, Any>) -> Unit)? = null
    set(value) {
      _frameInfoListening?.cancel()
      _frameInfoListening = null

      field = value
      if (field != null) {
        _frameInfoListening = frameInfo.onEach {
          field?.invoke(it)
        }.launchIn(mainScope)
      }
    }
  /**
   * One extra slot with the default SUSPEND overflow, so tryEmit drops a map while the buffer is
   * full.
   */
  private val _frameInfo = MutableSharedFlow<Map<String, Any>>(extraBufferCapacity = 1)
  private var _frameInfoListening: Job? = null
  val frameInfo = _frameInfo.asSharedFlow()

  var onFrameCountListener: ((Int) -> Unit)? = null
    set(value) {
      _frameCountListening?.cancel()
      _frameCountListening = null

      field = value
      if (field != null) {
        // Reports only once the replay cache holds a full window of per-second counts.
        _frameCountListening = frameCount.filter { _frameCount.replayCache.size == 5 }.onEach {
          // Reports the sum of the last five per-second counts. For example, 30, 30, 29, 31 and 30
          // report 150.
          field?.invoke(_frameCount.replayCache.sum())
        }.launchIn(mainScope)
      }
    }
  /**
   * Keeps the latest five values for replay and drops the oldest, so tryEmit never fails.
   */
  private val _frameCount = MutableSharedFlow<Int>(5, 5, BufferOverflow.DROP_OLDEST)
  private var _frameCountListening: Job? = null
  val frameCount = _frameCount.asSharedFlow()
  /**
   * Shared by frameCounter and onFrame, and both of them call touch() on it.
   */
  private val fpsCounter: FpsCounter by lazy { FpsCounter() }

  var onBitmapListener: ((Bitmap) -> Unit)? = null
    set(value) {
      _bitmapListening?.cancel()
      _bitmapListening = null

      field = value
      if (field != null) {
        _bitmapListening = bitmap.onEach {
          field?.invoke(it)
        }.launchIn(mainScope)
      }
    }
  private val _bitmap = MutableSharedFlow<Bitmap>(extraBufferCapacity = 1)
  private var _bitmapListening: Job? = null
  val bitmap = _bitmap.asSharedFlow()

  private var content: VideoContent? = null
  private var isAggregatedVisible = false
  private var initializing: Job? = null

  init {
    context.obtainStyledAttributes(attrs, R.styleable.VideoRenderer, 0, 0).run {
      // The attribute indexes ScalingType.values(). The default of -1 or an out-of-range index
      // leaves the scaling unchanged.
      val scalingTypeNumber = getInt(R.styleable.VideoRenderer_scalingType, -1)
      RendererCommon.ScalingType.values().getOrNull(scalingTypeNumber)?.run {
        setScalingType(this)
      }
      recycle()
    }
    System.currentTimeMillis()
  }

  /**
   * Runs until its job is cancelled. It emits nothing while frameCount has no subscribers, and a
   * NaN reading becomes 0.
   */
  private suspend fun frameCounter() {
    delay(1_000)
    while (true) {
      if (_frameCount.subscriptionCount.value > 0) {
        _frameCount.tryEmit(fpsCounter.touch().let {
          if (it.isNaN()) 0 else it.roundToInt()
        })
      }
      delay(1_000)
    }
  }

  /**
   * Repeats init until it succeeds. Each failure suspends on the shared channel until some
   * renderer calls release(), and cancelling the job ends the wait.
   */
  private suspend fun tryInit(sharedContext: EglBase.Context) {
    do {
      val result = runCatching {
        init(sharedContext, null)
      }
      if (result.exceptionOrNull() != null) {
        Logger.logd("VideoRenderer", "$this failed to initialize and await release")
        releasing.receive()
      }
    } while (result.isFailure)
  }

  fun bind(content: VideoContent?) {
    if (!Looper.getMainLooper().isCurrentThread) throw IllegalStateException("Should be called in main thread")
    // When the renderer is hidden, the content is only stored here. onVisibilityAggregated
    // attaches it later.
    if (this.content == content) return

    clearImage()
    if (isAggregatedVisible) {
      this.content?.detach(this)
      content?.attach(this)
    }
    this.content = content
  }

  override fun onFrame(frame: VideoFrame) {
    super.onFrame(frame)
    System.currentTimeMillis()
    frame.run {
      // The costly JPEG round-trip below runs only while a bitmap collector exists.
      if (_bitmap.subscriptionCount.value > 0) {
        ByteArrayOutputStream().apply {
          buffer.toI420()?.run {
            // NV21 size is w*h luma plus w*h/2 interleaved chroma; for example, 640x480 needs
            // 460800 bytes. Rows are copied by stride so that padding bytes are skipped.
            val b = ByteArray(width * height * 3 / 2)
            var i = 0
            for (j in 0 until height) {
              for (k in 0 until width) {
                b[i] = dataY[j * strideY + k]
                i++
              }
            }
            for (j in 0 until height / 2) {
              for (k in 0 until width / 2) {
                // NV21 interleaves V before U.
                b[i++] = dataV[j * strideV + k]
                b[i++] = dataU[j * strideU + k]
              }
            }
            YuvImage(b, ImageFormat.NV21, width, height, null).let {
              it.compressToJpeg(Rect(0, 0, it.width, it.height), 100, this@apply)
            }
            // Frees the I420 copy once its bytes are in the array.
            release()
          }
        }.toByteArray().run {
          // Uses ImageDecoder on API 28 and above. A decode IOException yields null, so no bitmap
          // is emitted.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ImageDecoder.createSource(ByteBuffer.wrap(this)).let { source ->
              try {
                ImageDecoder.decodeBitmap(source)
              } catch (e: IOException) {
                Logger.loge("BitmapConverter", "Cannot decode Bitmap $this", null)
                null
              }
            }
          } else {
            BitmapFactory.decodeByteArray(this, 0, size)
          }
        }?.let {
          // Rotates by the frame's rotation in degrees, so the emitted bitmap matches the
          // displayed orientation.
          it to Matrix().apply {
            postRotate(rotation.toFloat())
          }
        }?.let { (bitmap, matrix) ->
          Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }?.run {
          _bitmap.tryEmit(this)
        }
      }
      // 단순 정보를 내보냅니다.
      if (_frameInfo.subscriptionCount.value > 0) {
        val fps = fpsCounter.touch()
        // Integer division converts nanoseconds to whole milliseconds.
        val timestampMs = timestampNs / 1000000
        _frameInfo.tryEmit(mapOf(
          "timestampMs" to timestampMs,
          "fps" to fps,
          "rotation" to rotation,
          "rotatedWidth" to rotatedWidth,
          "rotatedHeight" to rotatedHeight))
      }
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    desiredProfile.value = convertSizeToProfile(resources, w, h)
  }

  override fun onVisibilityAggregated(isVisible: Boolean) {
    super.onVisibilityAggregated(isVisible)
    if (isInEditMode) return
    // Ignores repeated reports of the same visibility, so attach and detach stay paired.
    if (isAggregatedVisible == isVisible) return
    isAggregatedVisible = isVisible

    if (isVisible) {
      content?.attach(this)
      // Gets EGL from the shared holder, initializes, then counts frames until the job is
      // cancelled. The cancellation exception from frameCounter triggers release(), and the
      // finally block always returns eglBase.
      initializing = mainScope.launch {
        val eglBase = eglBaseHolder.obtain(Any())
        try {
          tryInit(eglBase.eglBaseContext)
          try {
            frameCounter()
          } catch (e: Throwable) {
            release()
            throw e
          }
        } finally {
          eglBase.release()
        }
      }
    } else {
      content?.detach(this)
      // Cancelling also ends a tryInit that is still waiting for a release signal.
      initializing?.cancel()
    }
  }

  override fun release() {
    super.release()
    // Lets one renderer whose init failed retry.
    releasing.trySend(Unit)
    Logger.log(Log.VERBOSE, "VideoRenderer", "$this released")
  }
}
