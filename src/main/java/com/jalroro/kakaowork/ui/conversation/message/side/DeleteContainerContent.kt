/*
 * Stores a modifier, an id and an event handler, and renders DeleteContainer with them when
 * invoked as a composable lambda.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class DeleteContainerContent(
  private val modifier: Modifier,
  private val id: Long,
  private val onEvent: (ConvoSideUiEvent) -> Unit,
) : @Composable () -> Unit {

    @Composable
      override operator fun invoke() {
        DeleteContainer(modifier = modifier, id = id, onEvent = onEvent)
      }
}
