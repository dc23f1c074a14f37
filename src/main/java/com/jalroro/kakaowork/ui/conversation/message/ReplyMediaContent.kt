/*
 * Composable function object that renders ReplyMedia for the stored URL when invoked.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composable

class ReplyMediaContent(
    private val url: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ReplyMedia(url)
    }
}
