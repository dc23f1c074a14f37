/*
 * Acts as a no-argument callback that sends a Delete event built from the stored id.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

class DeleteAction(
  private val id: Long,
  private val onEvent: (ConvoSideUiEvent) -> Unit,
) : () -> Unit {

      override operator fun invoke() {
        onEvent(ConvoSideUiEvent.Delete(id))
      }
}
