package io.teltevio.connectlive.media

import android.content.Context
import io.teltevio.connectlive.ConnectLive
import io.teltevio.connectlive.utils.CameraSwitchContinuationHandler
import io.teltevio.connectlive.utils.CameraVideoCapturerWrapper
import kotlinx.coroutines.future.future
import org.webrtc.Camera2Enumerator
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.suspendCoroutine

/**
 * The camera video of this device, facing front or back.
 */
class LocalCamera(
    context: Context = ConnectLive.appContext,
    isFrontFacing: Boolean,
) : LocalVideo(context, CameraVideoCapturerWrapper(Camera2Enumerator(context), isFrontFacing)) {
    private val camera get() = capturer as CameraVideoCapturerWrapper

    val isFrontFacing: Boolean get() = camera.isFrontFacing

    /** True once capture was started while enabled, and while it stays enabled. */
    var isStarted = false
        private set
        get() = field && isEnabled

    override fun start() {
        super.start()
        isStarted = isEnabled
    }

    /**
     * Switches to the camera facing the other way; the future completes with the new facing.
     */
    fun switchCamera(): CompletableFuture<Boolean> = ConnectLive.scope.future {
        suspendCoroutine { camera.switchCamera(CameraSwitchContinuationHandler(it)) }
    }
}
