/*
 * Renders MaxRetentionInfo for the stored id when invoked as a composable lambda.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composable

class MaxRetentionInfoContent(
    private val id: Long,
) : @Composable () -> Unit {

    @Composable
      override operator fun invoke() {
        MaxRetentionInfo(id)
      }
}
