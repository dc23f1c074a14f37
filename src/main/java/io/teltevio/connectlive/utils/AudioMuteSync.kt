/*
 * Applies a mute flag to one remote audio by enabling or disabling its track.
 */
package io.teltevio.connectlive.utils

import io.teltevio.connectlive.media.RemoteAudio

internal class AudioMuteSync (
    private val audio: RemoteAudio,
) {
    suspend fun update (mute: Boolean) {
        val enableAudio = !mute
        // An audio with no assigned track is skipped.
        val track = audio.track ?: return

        // Enable audio track
        if (track.enabled() != enableAudio) {
            track.setEnabled(enableAudio)
            Logger.logi("MediaStreams", "Set AudioTrack(${track.id()}) enabled : $enableAudio")
        }
    }
}
