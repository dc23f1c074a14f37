/*
 * Stores the settings for one conversation's leave section and renders LeaveContainer with them
 * when invoked as a composable lambda.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

internal class LeaveContainerContent(
  private val modifier: Modifier,
  private val conversationId: Long,
  private val type: ConversationType,
  private val showRoleChangeDialog: Boolean,
  private val showLeaveDialog: Boolean,
  private val showSetAdminDialog: Boolean,
  private val onEvent: (ConvoSideUiEvent) -> Unit,
) : @Composable () -> Unit {

    @Composable
      override operator fun invoke() {
        // The flags are handed on under other names: showRoleChangeDialog becomes
        // isExternalPartner, showLeaveDialog becomes watch, and showSetAdminDialog becomes
        // canChangeOwner.
        LeaveContainer(
            modifier = modifier,
            id = conversationId,
            type = type,
            isExternalPartner = showRoleChangeDialog,
            watch = showLeaveDialog,
            canChangeOwner = showSetAdminDialog,
            onEvent = onEvent,
        )
      }
}
