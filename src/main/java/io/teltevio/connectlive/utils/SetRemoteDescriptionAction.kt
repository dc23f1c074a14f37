/*
 * Wraps a function that applies the given remote description to the connection, reporting the
 * outcome to the SdpObserver passed at invocation.
 */
package io.teltevio.connectlive.utils

import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

internal class SetRemoteDescriptionAction(
    private val connection: PeerConnection,
    private val description: SessionDescription
) : (SdpObserver) -> Unit {
    override fun invoke(observer: SdpObserver) {
        connection.setRemoteDescription(observer, description)
    }
}
