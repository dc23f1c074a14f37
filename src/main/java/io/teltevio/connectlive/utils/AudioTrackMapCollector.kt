/*
 * Receives each snapshot of the remote audio map and binds every audio to the AudioTrack received
 * for its id, or to null. It fires the MediaStreams subscribe and unsubscribe callbacks when a
 * binding changes, then passes on only the audios that end up with a track.
 */
package io.teltevio.connectlive.utils

import io.teltevio.connectlive.media.RemoteAudio
import kotlinx.coroutines.flow.FlowCollector
import org.webrtc.AudioTrack
import org.webrtc.MediaStreamTrack

internal class AudioTrackMapCollector (
    private val collector: FlowCollector<List<RemoteAudio>>,
    private val tracks: Map<Int, MediaStreamTrack>,
    private val streams: MediaStreams,
) : FlowCollector<Map<Int, RemoteAudio>> {
    override suspend fun emit(value: Map<Int, RemoteAudio>) {
        val assigned = mutableListOf<RemoteAudio>()

        for (audio in value.values) {
            // A missing id and a track that is not an AudioTrack both give null, which unassigns
            // the audio.
            val audioTrack = tracks[audio.id] as? AudioTrack
            if (audio.track != audioTrack) {
                // Callback
                if (audio.track != null) {
                    streams.onAudioUnsubscribed(audio)
                }

                if (audio.track !== audioTrack) {
                    Logger.logd("RemoteContent",
                        buildString {
                            append("AudioStream(${audio.id}, owner=${audio.owner}) is ")

                            if (audioTrack != null) {
                                append("ASSIGNED to AudioTrack(${audioTrack.id()})")
                            } else {
                                append("UNASSIGNED")
                            }

                            audio.track?.let { stale ->
                                append(" from AudioTrack(${stale.id()})")
                            }
                        }
                    )

                    audio.track = audioTrack
                }

                // Callback
                if (audioTrack != null) {
                    streams.onAudioSubscribed(audio)
                }
            }

            // Example: with audios 1 and 2 and only id 1 mapped to an AudioTrack, the emitted list
            // is [audio 1].
            if (audio.track != null) {
                assigned.add(audio)
            }
        }

        collector.emit(assigned)
    }

}
