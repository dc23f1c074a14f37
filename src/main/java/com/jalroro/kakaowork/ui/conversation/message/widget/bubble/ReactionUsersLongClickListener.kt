/*
 * Long-press listener that passes the pressed view and the bound message to onClickReactionUsers.
 * It returns true, which consumes the long press so no click follows.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.view.View
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener

class ReactionUsersLongClickListener(
    val listener: MessageItemListener,
    val message: BaseMessage
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        listener.onClickReactionUsers(view, message)
        return true
    }
}
