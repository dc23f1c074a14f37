/*
 * Starts one coroutine per remote audio that keeps its track's enabled flag in line with two mute
 * sources.
 */
package io.teltevio.connectlive.utils

import io.teltevio.connectlive.media.RemoteAudio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AudioMuteCollector (
    private val audios: List<RemoteAudio>,
    private val streams: MediaStreams,
) {
    fun launch (scope: CoroutineScope) {
        for (audio in audios) {
            // The audio counts as muted when either its own mute state or the shared MediaStreams
            // mute state is true, and this runs until the scope is cancelled.
            audio.muteState
                .combine(streams.muteState) { remoteMuted, systemMuted -> remoteMuted || systemMuted }
                .onEach { AudioMuteSync(audio).update(it) }
                .launchIn(scope)
        }
    }
}
