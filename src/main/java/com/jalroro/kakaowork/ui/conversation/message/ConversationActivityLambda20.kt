/*
 * No-argument callback that returns Unit in every case. For 0 it logs an analytics event and
 * removes the message with that requestId through the send view model. For any other classId it
 * sets a Compose Boolean state to false, then sends Close to a voice-chat lobby event handler.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.ui.voice.lobby.VoiceChatLobbyEvent

class ConversationActivityLambda20(private val classId: Int, private val first: Any, private val second: Any) : Function0<Any?> {
   @Suppress("UNCHECKED_CAST")
   override fun invoke(): Any? {
      when (classId) {
         0 -> {
            val activity = first as ConversationActivity
            val requestId = second as String
            activity.event("말풍선_전송실패_삭제 클릭")
            activity.sendViewModel.clickRemove(requestId)
         }
         else -> {
            val onEvent = first as Function1<VoiceChatLobbyEvent, Unit>
            (second as MutableState<Boolean>).value = false
            onEvent.invoke(VoiceChatLobbyEvent.Close)
         }
      }

      return Unit
   }
}
