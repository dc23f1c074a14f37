/*
 * Stores the local audio track, or null when there is none, in the view model.
 */
package com.jalroro.kakaowork.ui.voice.room

import io.teltevio.connectlive.media.LocalAudio

class LocalAudioUpdater(
    private val viewModel: VoiceChatViewModel,
) {
    suspend fun update(audio: LocalAudio?) {
        viewModel._localAudio.value = audio
    }
}
