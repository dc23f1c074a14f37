/*
 * Feeds a RecyclerView from messageList by giving each message one of three view types.
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills in its text, so the
 * type numbers in the two methods must stay in step.
 */
package io.teltevio.videoroomkit.ui.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.databinding.VideoroomkitChatTextSimpleBinding
import io.teltevio.videoroomkit.databinding.VideoroomkitItemChatBinding
import io.teltevio.videoroomkit.databinding.VideoroomkitItemChatMeBinding
import io.teltevio.videoroomkit.entity.Message

/**
 * Chat rows, newest first: the notice, others' messages (a long press on one hands its sender's
 * name to [onClickNick]) and the user's own messages.
 */
internal class ChatAdapter(
    private val context: Context,
    private val onClickNick: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list sends no change notification from here, so the caller must notify the
     * adapter itself.
     */
    var messageList: List<Message> = emptyList()

    override fun getItemCount(): Int = messageList.size

    /**
     * The type numbers are 0 for a notice, 1 for another participant's chat and 2 for the user's
     * own chat. onCreateViewHolder relies on these values.
     */
    override fun getItemViewType(position: Int): Int = when (val message = messageList[position]) {
        is Message.Notice -> 0
        is Message.Chat -> if (message.isMe) 2 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            0 -> NoticeViewHolder(VideoroomkitChatTextSimpleBinding.inflate(inflater, parent, false))
            // The lambda does nothing for a null position or one past the end of the list. For
            // example, position 5 with three messages does nothing. It also does nothing when that
            // row is not a Chat.
            1 -> ChatItemViewHolder(VideoroomkitItemChatBinding.inflate(inflater, parent, false)) { position ->
                (position?.let { messageList.getOrNull(it) } as? Message.Chat)?.let { onClickNick(it.name) }
            }
            else -> MyChatViewHolder(VideoroomkitItemChatMeBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The holder's class follows from the view type, so each cast to Message.Chat below holds as
     * long as getItemViewType and onCreateViewHolder still agree.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messageList[position]
        when (holder) {
            is NoticeViewHolder -> holder.binding.text.setText(R.string.videoroomkit_chat_notice)
            is ChatItemViewHolder -> with(holder.binding) {
                message as Message.Chat
                videoroomkitUserName.text = message.name
                videoroomkitChatBody.text = message.text
                videoroomkitTime.text = message.time
            }
            is MyChatViewHolder -> with(holder.binding) {
                message as Message.Chat
                videoroomkitChatBody.text = message.text
                videoroomkitTime.text = message.time
            }
        }
    }

    /**
     * The holders keep their binding so that onBindViewHolder can reach the row's views.
     */
    private class NoticeViewHolder(val binding: VideoroomkitChatTextSimpleBinding) : RecyclerView.ViewHolder(binding.rootView)

    private class MyChatViewHolder(val binding: VideoroomkitItemChatMeBinding) : RecyclerView.ViewHolder(binding.rootView)
}
