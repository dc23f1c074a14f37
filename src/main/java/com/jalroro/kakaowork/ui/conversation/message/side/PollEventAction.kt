/*
 * Acts as a no-argument callback that sends a Poll event for the stored account and conversation.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

internal class PollEventAction(
  private val onEvent: (ConvoSideUiEvent) -> Unit,
  private val accountId: AccountId,
  private val conversationId: Long,
) : () -> Unit {

      override operator fun invoke() {
        onEvent(ConvoSideUiEvent.Poll(accountId = accountId, conversationId = conversationId))
      }
}
