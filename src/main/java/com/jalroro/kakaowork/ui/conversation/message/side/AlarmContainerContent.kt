/*
 * Holds one conversation's alarm settings and, when invoked as a composable lambda, renders
 * AlarmContainer with them, passing conversationId as id and isAlarmOn as watch. Events raised
 * inside the container go to the stored onEvent.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composable

class AlarmContainerContent(
  private val conversationId: Long,
  private val isAlarmOn: Boolean,
  private val shouldShowPeriodExpirationWarningText: Boolean,
  private val onEvent: (ConvoSideUiEvent) -> Unit,
) : @Composable () -> Unit {

    @Composable
      override operator fun invoke() {
        AlarmContainer(
            id = conversationId,
            watch = isAlarmOn,
            shouldShowPeriodExpirationWarningText = shouldShowPeriodExpirationWarningText,
            onEvent = onEvent,
        )
      }
}
