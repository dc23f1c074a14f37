/*
 * Bridges a WebRTC camera-switch callback into a coroutine continuation: success resumes it with
 * the new facing, and an error resumes it with a RuntimeException carrying the message.
 */
package io.teltevio.connectlive.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import org.webrtc.CameraVideoCapturer

internal class CameraSwitchContinuationHandler(private val cont: Continuation<Boolean>) : CameraVideoCapturer.CameraSwitchHandler {
    override fun onCameraSwitchDone(isFrontFacing: Boolean) {
        cont.resume(isFrontFacing)
    }

    override fun onCameraSwitchError(s: String?) {
        cont.resumeWithException(RuntimeException(s))
    }
}
