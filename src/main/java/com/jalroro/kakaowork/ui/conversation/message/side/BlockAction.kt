/*
 * Acts as a no-argument callback that sends a Block event built from the stored id.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

class BlockAction(
  private val onEvent: (ConvoSideUiEvent) -> Unit,
  private val id: Long,
) : () -> Unit {

      override operator fun invoke() {
        onEvent(ConvoSideUiEvent.Block(id))
      }
}
