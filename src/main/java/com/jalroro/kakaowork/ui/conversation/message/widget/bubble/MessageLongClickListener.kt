/*
 * Long-click handler that hands the bound message to the item listener and returns true, consuming
 * the event so no regular click follows it.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.view.View
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener

class MessageLongClickListener(
    private val listener: MessageItemListener,
    private val message: BaseMessage
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        listener.onLongClick(message)
        return true
    }
}
