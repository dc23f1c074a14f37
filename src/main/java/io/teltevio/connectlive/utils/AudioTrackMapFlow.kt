/*
 * Wraps the remote audio map flow so that each collection runs AudioTrackMapCollector, turning
 * every map snapshot into the list of audios that currently hold a track.
 */
package io.teltevio.connectlive.utils

import io.teltevio.connectlive.media.RemoteAudio
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.webrtc.MediaStreamTrack

internal class AudioTrackMapFlow (
    private val source: Flow<Map<Int, RemoteAudio>>,
    private val tracks: Map<Int, MediaStreamTrack>,
    private val streams: MediaStreams,
) : Flow<List<RemoteAudio>> {
    override suspend fun collect(collector: FlowCollector<List<RemoteAudio>>) {
        source.collect(AudioTrackMapCollector(collector, tracks, streams))
    }
}
