package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.view.View
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener

/**
 * Same action as ReactionUsersLongClickListener, for callers that take a (View) -> Unit.
 */
class ReactionUsersClick(
    val listener: MessageItemListener,
    val message: BaseMessage
) : (View) -> Unit {

    override fun invoke(view: View) {
        listener.onClickReactionUsers(view, message)
    }
}
