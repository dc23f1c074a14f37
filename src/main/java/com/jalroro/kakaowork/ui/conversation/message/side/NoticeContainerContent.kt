/*
 * Holds an account, a conversation id and an event handler, and renders NoticeContainer with them
 * when invoked as a composable lambda.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

class NoticeContainerContent(
    private val accountId: AccountId,
    private val conversationId: Long,
    private val onEvent: (ConvoSideUiEvent) -> Unit,
) : @Composable () -> Unit {

    @Composable
      override operator fun invoke() {
        NoticeContainer(accountId = accountId, conversationId = conversationId, onEvent = onEvent)
      }
}
