/*
 * Acts as a Boolean callback that closes a dialog and then sends a Leave event for the stored
 * conversation, passing isExternalPartner as isGroup.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

class LeaveAction(
  private val onEvent: (ConvoSideUiEvent) -> Unit,
  private val id: Long,
  private val type: ConversationType,
  private val isExternalPartner: Boolean,
  private val dialogState: MutableState<Boolean>,
) : (Boolean) -> Unit {

      /**
       * The event's sendFeedMessage is the argument inverted.
       */
      override operator fun invoke(showGridDownloadWarning: Boolean) {
        // The dialog flag is cleared before the event is sent, so it is already false when onEvent
        // runs.
        dialogState.value = false
        onEvent(
            ConvoSideUiEvent.Leave(
                convoId = id,
                convoType = type,
                isGroup = isExternalPartner,
                sendFeedMessage = !showGridDownloadWarning,
            ),
        )
      }
}
