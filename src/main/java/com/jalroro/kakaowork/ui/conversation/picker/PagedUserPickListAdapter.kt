/*
 * Shows paged PickerItem<User> entries in a RecyclerView, building a UserPickerItemViewHolder for
 * every row and binding each loaded item to it, while diffCallback, passed to the
 * PagingDataAdapter base, decides which items changed.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.databinding.UserPickerItemBinding
import com.jalroro.kakaowork.ui.picker.PickerItem
import com.jalroro.kakaowork.ui.picker.viewholder.UserPickerItemViewHolder

class PagedUserPickListAdapter(val foregroundAccountId: AccountId) :
    PagingDataAdapter<PickerItem<User>, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * The unchecked cast holds because onCreateViewHolder only builds UserPickerItemViewHolder; a
     * null item, a placeholder not yet loaded, leaves the holder unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UserPickerItemViewHolder).let { vh ->
            getItem(position)?.let { pickerItem -> vh.bind(pickerItem) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = UserPickerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
        // Every holder receives the adapter's single foregroundAccountId.
        return UserPickerItemViewHolder(foregroundAccountId, binding)
    }
}
