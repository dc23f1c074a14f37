/*
 * Composable function object that holds a message and a reply flag and draws them through
 * ReplyMessage on each invocation.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage

class ReplyMessageContent(
    private val message: BaseMessage,
    private val isReply: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ReplyMessage(message, isReply)
    }
}
