package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlEvent

// Shared event lambda: classId selects which event is sent to the handler.
internal class TopBarActionLambda(
    private val classId: Int,
    private val onEvent: (Any) -> Unit
) : () -> Unit {
    override fun invoke() {
        // classId 0 sends VoiceChatEvent.GoToConversation; every other value sends
        // ProfileShareUrlEvent.Delete.
        when (classId) {
            0 -> onEvent(VoiceChatEvent.GoToConversation)
            else -> onEvent(ProfileShareUrlEvent.Delete)
        }
    }
}
