/*
 * Holds a list of recent items, a display size, a conversation id and an event handler, and
 * renders RecentPhotoVideo with them when invoked as a composable lambda.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.common.collect.ImmutableList
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.Recent

internal class RecentPhotoVideoContent(
  private val items: ImmutableList<Recent>,
  private val uiSize: Dp,
  private val onEvent: (ConvoSideUiEvent) -> Unit,
  private val conversationId: Long,
) : @Composable () -> Unit {

    @Composable
      override operator fun invoke() {
        RecentPhotoVideo(
            items = items,
            uiSize = uiSize,
            onEvent = onEvent,
            conversationId = conversationId,
        )
      }
}
