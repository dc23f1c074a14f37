/*
 * Renders a Separator when invoked as a composable lambda.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composable

class SeparatorContent : @Composable () -> Unit {

    @Composable
      override operator fun invoke() {
        Separator()
      }
}
