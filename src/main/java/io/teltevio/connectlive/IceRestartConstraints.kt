/*
 * A function value that appends IceRestart=true to the mandatory list of the WebRTC media
 * constraints it is given.
 */
package io.teltevio.connectlive

import org.webrtc.MediaConstraints

/**
 * Adds the mandatory ICE restart constraint.
 */
object IceRestartConstraints : (MediaConstraints) -> Unit {

    override fun invoke(constraints: MediaConstraints) {
        arrayOf(
            "IceRestart" to true
        ).map { MediaConstraints.KeyValuePair(it.first, it.second.toString()) }
            .toCollection(constraints.mandatory)
    }
}
