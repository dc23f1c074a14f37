/*
 * Feeds a RecyclerView with pickable users, diffed by the shared diffCallback. Every row is a
 * UserPickerItemViewHolder built with the foreground account id given at construction, so all
 * holders see the same account, and each bind hands the holder the PickerItem at its position.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.databinding.UserPickerItemBinding
import com.jalroro.kakaowork.ui.picker.PickerItem
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.picker.viewholder.UserPickerItemViewHolder
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class UserPickerListAdapter(val foregroundAccountId: AccountId) :
    ListAdapter<PickerItem<User>, RecyclerView.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds UserPickerItemViewHolder, for
        // every viewType.
        val hold: ItemViewHolder<PickerItem<User>> = holder as UserPickerItemViewHolder
        val item = getItem(position)

        hold.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = UserPickerItemBinding.inflate(LayoutInflater.from(parent.context), parent)

        return UserPickerItemViewHolder(foregroundAccountId, binding)
    }
}
