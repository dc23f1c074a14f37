/*
 * Shows a list of user ids in a RecyclerView and creates one ConvoUserItemViewHolder per row, each
 * carrying the foreground account, owner id and conversation type given to the adapter. The ids
 * are compared by plain value equality, so an id is both its identity and its content.
 */
package com.jalroro.kakaowork.ui.user.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.databinding.UserListItemBinding
import com.jalroro.kakaowork.ui.conversation.users.viewholder.ConvoUserItemViewHolder

class UserListAdapter(
    private val foregroundAccountId: AccountId,
    private val ownerId: Long,
    private val convoType: ConversationType
) : ListAdapter<Long, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        /**
         * Because items are bare ids, both checks are the same comparison. For example, submitting
         * [3, 5] after [3, 4] keeps row 3 unchanged, removes 4 and inserts 5.
         */
        val diffCallback = object : DiffUtil.ItemCallback<Long>() {
            override fun areItemsTheSame(oldItem: Long, newItem: Long): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Long, newItem: Long): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a ConvoUserItemViewHolder for every
        // view type.
        val viewHolder = holder as ConvoUserItemViewHolder
        val item = getItem(position) ?: return
        item.let { viewHolder.unsafeBind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = UserListItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        // Every holder receives the same three adapter constructor values, so all rows share one
        // account, owner and conversation type.
        return ConvoUserItemViewHolder(foregroundAccountId, ownerId, convoType, binding)
    }
}
