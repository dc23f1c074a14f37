/*
 * Plays the presentation sound when the screen-share state is MyScreen and ignores every other
 * state.
 */
package io.teltevio.videoroomkit.ui

import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.ui.voice.Sounds
import io.teltevio.videoroomkit.service.screencapture.ScreenShareState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun ConferenceActivity.handleScreenShareState(it: ScreenShareState) {
    when (it) {
        is ScreenShareState.MyScreen -> {
            // This handler does not suspend, so it launches a main-dispatcher coroutine tied to
            // the activity lifecycle to play the sound.
            lifecycleScope.launch(Dispatchers.Main) {
                Sounds.Presentation.play(this@handleScreenShareState)
            }
        }
        else -> Unit
    }
}
