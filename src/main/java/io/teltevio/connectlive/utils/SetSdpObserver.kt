/*
 * Resumes a Unit continuation when a description is set, or resumes it with a RuntimeException
 * holding the error text when setting fails.
 */
package io.teltevio.connectlive.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

class SetSdpObserver(private val cont: Continuation<Unit>) : SdpObserver {
    override fun onSetSuccess() = cont.resume(Unit)
    override fun onSetFailure(error: String) = cont.resumeWithException(RuntimeException(error))
    /**
     * Create callbacks are not expected for a set request, so both throw IllegalStateException
     * without resuming.
     */
    override fun onCreateFailure(error: String): Unit = error("[ErrorCode-1440] Description \uc124\uc815\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
    override fun onCreateSuccess(sdp: SessionDescription): Unit = error("Unexpected callback")
}
