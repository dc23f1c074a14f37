/*
 * Renders RetentionInfo for the stored id when invoked as a composable lambda.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composable

class RetentionInfoContent(
    private val id: Long,
) : @Composable () -> Unit {

    @Composable
      override operator fun invoke() {
        RetentionInfo(id)
      }
}
