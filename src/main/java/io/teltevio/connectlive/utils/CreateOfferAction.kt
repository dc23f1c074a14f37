/*
 * Wraps a connection and constraints as a function that asks the PeerConnection to create an offer
 * and reports the result to the given SdpObserver.
 */
package io.teltevio.connectlive.utils

import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver

internal class CreateOfferAction(
    private val connection: PeerConnection,
    private val constraints: MediaConstraints
) : (SdpObserver) -> Unit {
    override fun invoke(observer: SdpObserver) {
        connection.createOffer(observer, constraints)
    }
}
