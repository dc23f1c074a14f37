/*
 * Shows paged User items as rows in a RecyclerView. Each view holder is built with the foreground
 * account id, an inflated row binding and the master id, and binding passes the item at that
 * position to unsafeBind.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_member

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.databinding.UserListItemBinding

class BoardMemberPagingAdapter(
    val foregroundAccountId: AccountId,
    val masterId: Long,
) : PagingDataAdapter<User, RecyclerView.ViewHolder>(User.diffCallback) {
    /**
     * The cast holds because onCreateViewHolder creates only BoardMemberViewHolder; getItem can
     * return null for unloaded placeholders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BoardMemberViewHolder).unsafeBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BoardMemberViewHolder(
            foregroundAccountId,
            UserListItemBinding.inflate(LayoutInflater.from(parent.context), parent),
            masterId
        )
    }
}
