/*
 * Reports whether the voice chat held in state is connected to this conversation. It reads
 * state.value on every call, so the answer follows later state changes.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl

class VoiceChatConnectedCheck
    (val callId: Long, val convoId: Long?,
     val state: MutableState<VoiceChatRepositoryImpl.State>) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // The state is read once into a local, so the is-check and the convoId access see the same
        // value and the smart cast holds.
        val voiceState = state.value
        // Example: callId 5 and a CONNECTED state with convoId 7 give true for convoId 7; callId 0
        // gives false whatever the state.
        return (callId != 0L) && (voiceState is VoiceChatRepositoryImpl.State.CONNECTED) &&
            (voiceState.convoId == convoId)
    }
}
