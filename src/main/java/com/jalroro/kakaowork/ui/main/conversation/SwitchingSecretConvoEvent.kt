package com.jalroro.kakaowork.ui.main.conversation

/**
 * Result of a switch: Complete, or Error carrying the thrown cause.
 */
sealed interface SwitchingSecretConvoEvent{
    data class Error(val error: Throwable): SwitchingSecretConvoEvent
    object Complete: SwitchingSecretConvoEvent
}
