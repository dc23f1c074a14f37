/*
 * Starts video and audio track binding side by side in the caller's scope.
 */
package io.teltevio.connectlive.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.webrtc.MediaStreamTrack

internal class TrackUpdate (
    private val streams: MediaStreams,
    private val tracks: Map<Int, MediaStreamTrack>
) {

    fun update (scope: CoroutineScope): Job {
        // Every video is re-checked each time the video map changes.
        streams.remoteVideos
            .onEach { VideoTrackUpdater(tracks).update(it) }
            .launchIn(scope)

        // Only the audio job is returned; the video collector stops when the scope is cancelled.
        return scope.launch {
            AudioTrackUpdate(streams, tracks).update()
        }
    }

}
