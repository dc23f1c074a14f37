/*
 * Callback handed to tracker calls that turns the given Track on by calling toggle(true).
 */
package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.tracker.Track

class TrackEnabler : (Track) -> Unit {
    override fun invoke(track: Track) {
        track.toggle(true)
    }
}
