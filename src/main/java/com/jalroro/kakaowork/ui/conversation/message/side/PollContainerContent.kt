/*
 * Holds a poll count, an account, a conversation id and an event handler, and renders
 * PollContainer with them when invoked as a composable lambda.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

internal class PollContainerContent(
  private val accountId: AccountId,
  private val conversationId: Long,
  private val count: Int,
  private val onEvent: (ConvoSideUiEvent) -> Unit,
) : @Composable () -> Unit {

    @Composable
      override operator fun invoke() {
        PollContainer(
            count = count,
            conversationId = conversationId,
            accountId = accountId,
            onEvent = onEvent,
        )
      }
}
