/*
 * Replays a VoiceChatButton call with the stored nullable convoId, callId, enabled flag and
 * actions. Bit 0 of the stored changed flags is set to force recomposition.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class VoiceChatButtonRestart
    (val convoId: Long?, val callId: Long,
     val isEnabled: Boolean, val actions: ConvoAppBarActions, val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int): Unit =
        VoiceChatButton(convoId, callId, isEnabled, actions, composer, updateChangedFlags(changed or 1))
}
