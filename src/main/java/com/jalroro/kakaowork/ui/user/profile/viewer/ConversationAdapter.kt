/*
 * Adapter that shows a fixed list of conversations as ProfileWithConvoItemViewHolder rows. A tap
 * on a row calls the click callback with that row's conversation.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.main.conversation.holder.ProfileWithConvoItemViewHolder

class ConversationAdapter(
    private val foregroundAccountId: AccountId,
    private val items: List<Conversation>,
    private val click: (Conversation) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The count comes straight from the list given to the constructor. This adapter never changes
     * that list.
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder is the only source of holders and only creates
        // this type.
        val viewHolder: ProfileWithConvoItemViewHolder = holder as ProfileWithConvoItemViewHolder
        viewHolder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder's callback passes two values. The first is dropped, and only the conversation
        // is forwarded to click.
        return ProfileWithConvoItemViewHolder(foregroundAccountId, parent) { _, chat ->
            click(chat)
        }
    }
}
