/*
 * Holds one room's screen-share state: setScreenShareJob runs the collector on a new
 * Default-dispatcher scope, which fills screenSharePath and isCapturing, and stop undoes it.
 */
package io.teltevio.videoroomkit.service.screencapture

import android.util.Log
import io.teltevio.flashsync.Connection
import io.teltevio.flashsync.FlashSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.asTask

class ScreenSharer(val roomId: String?, val flashSync: FlashSync) {
    var isCapturing = false
    var screenShareJob: Job? = null
    var screenSharePath: Connection.Path? = null

    /** Keeps this user's entry under the room's "share" path alive until [stop] cancels it. */
    fun setScreenShareJob() {
        screenShareJob = CoroutineScope(Dispatchers.Default).launch { collectScreenShare(this@ScreenSharer) }
    }

    fun stop(intercepted: Boolean) {
        Log.i("MediaProjection", "screenCapturer is stopped (isCapturing : $isCapturing / intercepted : $intercepted)")
        // Only a non-intercepted stop removes the remote entry; delete() is turned into a task
        // that is not awaited.
        if (!intercepted) {
            screenSharePath?.delete()?.asTask()
        }
        screenSharePath = null
        // Cancelling the parent job also cancels the value-event collector launched inside it.
        screenShareJob?.cancel()
    }
}
