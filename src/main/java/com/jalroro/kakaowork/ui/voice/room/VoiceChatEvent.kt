/*
 * Lists the events the room screen sends to the activity's handler. ChangeMicStatus carries the
 * Boolean that is passed to mute.
 */
package com.jalroro.kakaowork.ui.voice.room

sealed interface VoiceChatEvent {

    object Close : VoiceChatEvent

    object GoToConversation : VoiceChatEvent

    class ChangeMicStatus(val status: Boolean) : VoiceChatEvent

    object Leave : VoiceChatEvent
}
