/*
 * Groups two one-argument callbacks picked by kind. Kind 0 applies the mic button's checked state
 * only while the service reports the call as idle, and otherwise posts an affair and turns the
 * button back off. Any other kind sets an Int state to -1 and ignores its Boolean argument.
 */
package io.teltevio.videoroomkit.ui.conference

import android.widget.ToggleButton
import androidx.compose.runtime.MutableState
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.service.Affair
import io.teltevio.videoroomkit.tracker.Track
import kotlinx.coroutines.flow.asStateFlow

// Shared lambda; [kind] selects which captured target and behaviour is used.
class MicToggleHandler(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Any> {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> return invoke((target as ConferenceFragment), (arg as ToggleButton))
            else -> return invoke((target as MutableState<Int>), (arg as Boolean))
        }
    }

    private fun invoke(fragment: ConferenceFragment, button: ToggleButton) {
        if (fragment.service.isCallIdle.asStateFlow().value) {
            VideoRoomKit.tracker.log(Track.Event.B1) { button.isChecked }
            fragment.service.setLocalAudioEnabled(button.isChecked)
        } else {
            // The microphone cannot be turned on while a call is in progress
            fragment.service.affairs.trySend(Affair.MicOnDuringCall())
            button.isChecked = false
        }
    }

    private fun invoke(state: MutableState<Int>, checked: Boolean) {
        state.value = -1
    }
}
