/*
 * Zero-argument action with two bodies chosen by kind. Kind 0 calls subject as a post callback
 * with item as the post. Any other kind treats subject as the forward view model and sends the
 * message to item as a conversation.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.search.SearchItem
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardViewModel

// Shared body for two lambdas, selected by kind
class PostActionOrSendToConvo(
    val subject: Any?,
    val item: SearchItem,
    val kind: Int,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // item is declared as SearchItem and cast down per branch, so a kind paired with the wrong
        // item or subject type throws ClassCastException.
        when (kind) {
            0 -> {
                (subject as (PostDto) -> Unit).invoke(item as PostDto)
            }
            else -> {
                val model = subject as MessageForwardViewModel
                model.sendMessageToConvo(item as Conversation)
            }
        }
    }
}
