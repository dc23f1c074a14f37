/*
 * Bridges WebRTC's callback-based SDP creation into a coroutine. A created description resumes the
 * continuation with that description, and a creation failure resumes it with a RuntimeException
 * carrying the error text.
 */
package io.teltevio.connectlive.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * SessionDescription 생성 결과를 받는 옵저버
 */
class CreateSdpObserver(private val cont: Continuation<SessionDescription>) : SdpObserver {
    override fun onCreateSuccess(sdp: SessionDescription) = cont.resume(sdp)
    override fun onCreateFailure(error: String) = cont.resumeWithException(RuntimeException(error))
    /**
     * Set callbacks are not expected for a create request, so both throw IllegalStateException
     * instead of resuming the continuation.
     */
    override fun onSetSuccess(): Unit = error("Unexpected callback")
    override fun onSetFailure(error: String): Unit = error("[ErrorCode-1440] Description \uc124\uc815\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
}
