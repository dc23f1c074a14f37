/*
 * No-argument callback switched on kind: 0 logs an analytics event and reports the DISLIKE
 * reaction, and any other value turns a message into a notice in a conversation.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity

class PostUiActions(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : () -> Unit {
    override fun invoke() {
        // Arguments are cast without checks and must match kind.
        when (kind) {
            0 -> {
                val eventName = first as String
                val onReaction = second as (Reaction) -> Unit
                Analytics.event(eventName, "이모지 반응한 멤버 조회 (롱탭)", null)
                onReaction(Reaction.DISLIKE)
            }

            else -> {
                val activity = first as ConversationActivity
                val dto = second as BaseMessage
                activity.conversationViewModel.apply {
                    createNotice(dto)
                }
                // After the notice is created, the send view model's input lock state is
                // refreshed.
                activity.sendViewModel.updateInputLock()
            }
        }
    }
}
