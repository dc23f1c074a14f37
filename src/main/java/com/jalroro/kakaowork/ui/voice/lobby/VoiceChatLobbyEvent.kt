/*
 * Lobby actions form a closed set, so a when can cover every case without else.
 */
package com.jalroro.kakaowork.ui.voice.lobby

sealed interface VoiceChatLobbyEvent {
    object Close : VoiceChatLobbyEvent
    object Join : VoiceChatLobbyEvent
    object Start : VoiceChatLobbyEvent

    object ShouldShowRationalePermission : VoiceChatLobbyEvent
}
