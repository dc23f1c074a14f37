package com.jalroro.kakaowork.composable

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

// Passes the conversation on, or null when its type is UNKNOWN.
class ConversationClickAction(
  private val function: (Conversation?) -> Unit,
  private val conversation: Conversation,
): Function0<Unit> {
  /**
   * UNKNOWN conversations reach the callback as null, so the callback must accept null.
   */
  override fun invoke() {
    function(
      if (conversation.type == ConversationType.UNKNOWN) null
      else conversation
    )
  }
}
