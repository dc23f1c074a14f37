/*
 * Wraps a local WebRTC video capturer. A coroutine launched at construction waits for the peer
 * connection factory, creates a texture helper, initializes the capturer and decides hd. start and
 * stop each join that job before they touch capture. Video sinks attach and detach through the
 * shared observers.
 */
package io.teltevio.connectlive.media

import android.content.Context
import android.content.res.Resources
import android.util.Size
import io.teltevio.connectlive.ConnectLive
import io.teltevio.connectlive.entity.Sort
import io.teltevio.connectlive.utils.CapturerObservers
import io.teltevio.connectlive.utils.ObtainedEglBase
import io.teltevio.connectlive.utils.VideoCapturerConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoSink

open class LocalVideo internal constructor(
    private val context: Context,
    open val capturer: VideoCapturer
) : LocalContent(), VideoContent {

    /**
     * Written once by the initializing job. It is true for screencasts, or when the default
     * capture area is at least the HD area.
     */
    var hd = false

    private val eglBase = ObtainedEglBase(Any())
    /**
     * Backs sort and is kept as a state flow so module code can observe changes.
     */
    internal val configureSort = MutableStateFlow(Sort(0))
    
    var sort : Sort
        get() = configureSort.value
        set(value) {
            configureSort.value = value
        }

    internal val observers = CapturerObservers()

    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    
    /**
     * Runs as soon as the object is built. start and stop join it, so startCapture and stopCapture
     * never run before initialize.
     */
    private val initializing = ConnectLive.scope.launch {
        ConnectLive.initPeerConnectionFactory?.join()

        SurfaceTextureHelper
            .create("VideoCapture", eglBase.eglBaseContext)
            .also { textureHelper ->
                surfaceTextureHelper = textureHelper
                capturer.initialize(textureHelper, context, observers)
                // Compares pixel areas rather than width and height separately.
                val isHd = capturer.isScreencast || with(VideoCapturerConfig.HD) {
                    VideoCapturerConfig.default.height * VideoCapturerConfig.default.width >= height * width
                }
                // hd may only be set before the content is published
                check(id == null) { "[ErrorCode-1911] publish 후 extraValue 변경은 불가합니다." }
                hd = isHd
            }
    }

    final override fun attach(sink: VideoSink) {
        observers.addSink(sink)
    }

    final override fun detach(sink: VideoSink) {
        synchronized(observers.observers) {
            observers.observers.remove(sink)
        }
    }

    /**
     * The helper reference is cleared, so a repeated call skips disposing the helper.
     */
    fun dispose() {
        capturer.dispose()
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = null
        eglBase.release()
    }
    final override var isEnabled: Boolean
        get() = super.isEnabled
        set(value) {
            // The state is stored before start or stop runs, because both read super.isEnabled to
            // decide whether to act.
            enabledState.value = value
            if (value) {
                start()
            } else {
                stop()
            }
        }

    open fun start() {
        // A disabled video never begins capture.
        if (!super.isEnabled) return

        ConnectLive.scope.launch {
            initializing.join()

            // Screencasts take their size from the system display metrics and cameras use the
            // fixed default. Both capture at 25 frames per second.
            val size: Size = if (capturer.isScreencast) {
                VideoCapturerConfig.screenCast(Resources.getSystem().displayMetrics)
            } else {
                VideoCapturerConfig.default
            }
            capturer.startCapture(size.width, size.height, 25)
        }
    }

    fun stop() {
        // The reverse of start: it returns while still enabled, so capture stops only after
        // isEnabled has been set false.
        if (super.isEnabled) return

        ConnectLive.scope.launch {
            initializing.join()
            capturer.stopCapture()
        }
    }
}
