package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.ui.start.signin.workspace.LoginUiEvent

// Shared event lambda: classId selects which event is sent to the handler.
internal class VoiceChatEventLambda(
    private val classId: Int,
    private val onEvent: (Any) -> Unit
) : () -> Unit {
    override fun invoke() {
        // classId 0 sends VoiceChatEvent.Leave; every other value sends LoginUiEvent.CreateAdmin.
        when (classId) {
            0 -> onEvent(VoiceChatEvent.Leave)
            else -> onEvent(LoginUiEvent.CreateAdmin)
        }
    }
}
