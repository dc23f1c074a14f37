/*
 * Turns a Boolean callback into an Alarm event that asks for the opposite of the stored watch
 * flag.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

class AlarmAction(
  private val id: Long,
  private val onEvent: (ConvoSideUiEvent) -> Unit,
  private val watch: Boolean,
) : (Boolean) -> Unit {

      override operator fun invoke(showGridDownloadWarning: Boolean) {
        // The passed Boolean is not read, so true and false give the same event.
        onEvent(ConvoSideUiEvent.Alarm(convoId = id, isAlarm = !watch))
      }
}
