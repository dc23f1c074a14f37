/*
 * Toggles the mic by sending ChangeMicStatus with the inverse of the captured micOn value.
 */
package com.jalroro.kakaowork.ui.voice.room

internal class ChangeMicStatusLambda(
        private val voiceChatEvent: (VoiceChatEvent) -> Unit,
        private val micOn: Boolean
) : () -> Unit {
    override fun invoke() = voiceChatEvent(VoiceChatEvent.ChangeMicStatus(!micOn))
}
