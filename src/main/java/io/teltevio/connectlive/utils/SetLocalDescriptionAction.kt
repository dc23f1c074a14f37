/*
 * Wraps a function that applies a local description to the connection and reports to the given
 * SdpObserver. With a null description, the observer-only overload is called instead.
 */
package io.teltevio.connectlive.utils

import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

internal class SetLocalDescriptionAction(
    private val connection: PeerConnection,
    private val description: SessionDescription?
) : (SdpObserver) -> Unit {
    override fun invoke(observer: SdpObserver) {
        if (description == null) {
            connection.setLocalDescription(observer)
        } else {
            connection.setLocalDescription(observer, description)
        }
    }
}
