/*
 * Acts as a no-argument callback that sends a Setting event for the stored account and
 * conversation.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

class SettingAction(
  private val onEvent: (ConvoSideUiEvent) -> Unit,
  private val accountId: AccountId,
  private val conversationId: Long,
) : () -> Unit {

      override operator fun invoke() {
        onEvent(ConvoSideUiEvent.Setting(accountId = accountId, conversationId = conversationId))
      }
}
