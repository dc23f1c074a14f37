/*
 * Wraps a connection and constraints as a function that asks the PeerConnection to create an
 * answer and reports the result to the given SdpObserver.
 */
package io.teltevio.connectlive.utils

import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver

internal class CreateAnswerAction(
    private val connection: PeerConnection,
    private val constraints: MediaConstraints
) : (SdpObserver) -> Unit {
    override fun invoke(observer: SdpObserver) {
        connection.createAnswer(observer, constraints)
    }
}
