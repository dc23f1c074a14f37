/*
 * Shows board members as a RecyclerView list of User items, using User.diffCallback to diff list
 * updates. Each row is a BoardMemberViewHolder that receives the adapter's foreground account id
 * and master id.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_member

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.databinding.UserListItemBinding

/**
 * Board 멤버 사용자 목록 표시.
 */
class BoardMemberAdapter(
    val foregroundAccountId: AccountId,
    val masterId: Long
) : ListAdapter<User, RecyclerView.ViewHolder>(User.diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = UserListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
        
        return BoardMemberViewHolder(foregroundAccountId, binding, masterId)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates BoardMemberViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BoardMemberViewHolder).unsafeBind(getItem(position))
    }
}
