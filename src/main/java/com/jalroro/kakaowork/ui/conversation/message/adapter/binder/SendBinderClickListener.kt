/*
 * Handles two kinds of click with one listener class: the chosen constructor sets classId and
 * stores two untyped parameters, and onClick casts them back according to classId.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.view.View
import com.jalroro.kakaowork.data.source.remote.model.ReactionCount
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage

@Suppress("UNCHECKED_CAST")
class SendBinderClickListener: View.OnClickListener {

    private val classId: Int
    private val param1: Any
    private val param2: Any

    constructor(sendBinder: SendBinder, sendMessage: SendMessage) {
        classId = CLASS_SEND_BINDER
        param1 = sendBinder
        param2 = sendMessage
    }

    constructor(onReactionClick: (String, Boolean) -> Unit, reaction: ReactionCount) {
        classId = CLASS_SEND_REACTION
        param1 = onReactionClick
        param2 = reaction
    }

    override fun onClick(v: View) {
        when(classId) {
            // Reports the failed message's requestId to the binder's callback.
            CLASS_SEND_BINDER -> (param1 as SendBinder).onFailedMessageClick.invoke((param2 as SendMessage).requestId)
            // Passes the reaction's emoji and the clicked view's selected state at the moment of
            // the click, and any other classId does nothing.
            CLASS_SEND_REACTION -> (param1 as Function2<String, Boolean, Unit>).invoke((param2 as ReactionCount).emoji, v.isSelected)
        }
    }

    companion object {
        private const val CLASS_SEND_BINDER = 0
        private const val CLASS_SEND_REACTION = 1
    }
}
