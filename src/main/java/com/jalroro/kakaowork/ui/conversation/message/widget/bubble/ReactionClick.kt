/*
 * Adapts a (String, Boolean) callback into a reaction click: each call passes the bound message
 * id, the self flag and the reaction text to the listener.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener

class ReactionClick(
    val listener: MessageItemListener,
    val message: BaseMessage
) : (String, Boolean) -> Unit {

    override fun invoke(reaction: String, isSelf: Boolean) {
        listener.onClickReaction(message.id, isSelf, reaction)
    }
}
