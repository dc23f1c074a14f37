/*
 * A sealed set of three events, each carrying an isVisible flag, so a when over them can be
 * exhaustive.
 */
package com.jalroro.kakaowork.ui.conversation.message

sealed interface KeyboardEvent {
    data class Plus(val isVisible: Boolean) : KeyboardEvent
    data class Emoticon(val isVisible: Boolean) : KeyboardEvent
    data class Media(val isVisible: Boolean) : KeyboardEvent
}
