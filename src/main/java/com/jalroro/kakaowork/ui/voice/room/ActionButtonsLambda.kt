/*
 * Calls ActionButtons again with the captured flags, defaults mask, event callback and mic state
 * whenever it is invoked with a Composer.
 */
package com.jalroro.kakaowork.ui.voice.room

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ActionButtonsLambda(
    private val changed: Int,
    private val defaults: Int,
    private val voiceChatEvent: (VoiceChatEvent) -> Unit,
    private val micOn: Boolean
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Flags and defaults come before the Composer here, unlike the constructor order.
        ActionButtons(updateChangedFlags(changed or 1), defaults, p1, voiceChatEvent, micOn)
    }
}
