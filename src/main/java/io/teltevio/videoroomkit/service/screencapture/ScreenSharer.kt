package io.teltevio.videoroomkit.service.screencapture

import android.util.Log
import io.teltevio.flashsync.Connection
import io.teltevio.flashsync.FlashSync
import kotlinx.coroutines.StandaloneCoroutine
import kotlinx.coroutines.tasks.asTask

class ScreenSharer(val roomId: String?, val flashSync: FlashSync) {
    var isCapturing = false
    var screenShareJob: StandaloneCoroutine? = null
    var screenSharePath: Connection.Path? = null

    fun stop(intercepted: Boolean) {
        Log.i("MediaProjection", "screenCapturer is stopped (isCapturing : $isCapturing / intercepted : $intercepted)")
        // When intercepted, the shared path is kept and only the local reference and job are
        // dropped.
        if (!intercepted) {
            screenSharePath?.delete()?.asTask()
        }
        screenSharePath = null
        screenShareJob?.cancel()
    }
}
