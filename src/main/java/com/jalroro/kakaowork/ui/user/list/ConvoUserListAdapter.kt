/*
 * Backs a conversation user list with ListAdapter, so a submitted list is diffed on a background
 * thread and only changed rows rebind. The items are typed Any, but the diff callback and the view
 * holder treat each one as a SpaceUser. Every row uses ConvoUserViewHolder, which is built with
 * the foreground account and page name.
 */
package com.jalroro.kakaowork.ui.user.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceUser
import com.jalroro.kakaowork.ui.user.base.adapter.viewholder.ConvoUserViewHolder

class ConvoUserListAdapter(
    val foregroundAccountId: AccountId,
    val pageName: String?
) : ListAdapter<Any, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Any>() {

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Identity is the userId, so a user whose fields change keeps its row and is rebound
            // instead of being removed and re-added.
            return (oldItem as SpaceUser).userId == (newItem as SpaceUser).userId
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return (oldItem as SpaceUser) == (newItem as SpaceUser)
        }
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A null page name becomes an empty string before it reaches the view holder.
        return ConvoUserViewHolder(foregroundAccountId, parent, pageName.orEmpty())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ConvoUserViewHolder).unsafeBind(getItem(position))
    }
}
