/*
 * Runs audio track binding and mute syncing together.
 */
package io.teltevio.connectlive.utils

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import org.webrtc.MediaStreamTrack

internal class AudioTrackUpdate (
    private val streams: MediaStreams,
    private val tracks: Map<Int, MediaStreamTrack>
) {
    suspend fun update () {
        // collectLatest cancels the previous list's mute collectors when a new list arrives, so
        // only the latest list is synced.
        AudioTrackMapFlow(streams.remoteAudios, tracks, streams).collectLatest {
            coroutineScope {
                AudioMuteCollector(it, streams).launch(this)
            }
        }
    }
}
