/*
 * Turns a switch tap into an ExcludeBadge event that carries the opposite of the current state
 * value.
 */
package io.teltevio.videoroomkit.ui.reaction

import androidx.compose.runtime.State
import com.jalroro.kakaowork.ui.main.more.lab.LabScreenEvent

class ExcludeBadgeSwitchHandler(private val function: (LabScreenEvent) -> Unit, private val state: State<Boolean>) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The tap argument is ignored, so state false always sends ExcludeBadge(true).
        return function(LabScreenEvent.ExcludeBadge(state.value.not()))
    }
}
