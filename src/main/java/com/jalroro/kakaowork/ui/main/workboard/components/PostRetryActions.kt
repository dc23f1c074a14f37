/*
 * Single no-argument callback whose behaviour is picked by kind: 0 reopens a post through the feed
 * actions, and any other value logs an event and retries sending a conversation message by its
 * local id.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity

class PostRetryActions(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : () -> Unit {
    override fun invoke() {
        // first and second are cast without checks, so their types must match kind or a
        // ClassCastException is thrown.
        when (kind) {
            0 -> {
                val actions = first as FeedItemActions
                val dto = second as PostDto
                actions.onClickPost(dto)
            }

            else -> {
                val activity = first as ConversationActivity
                val localId = second as String
                activity.event("말풍선_전송실패_재전송 클릭")
                activity.sendViewModel.apply {
                    clickRetry(localId)
                }
            }
        }
    }
}
