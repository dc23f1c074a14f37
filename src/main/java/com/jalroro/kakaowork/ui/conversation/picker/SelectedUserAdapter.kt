/*
 * Feeds a RecyclerView with the selected users, using the shared diffCallback so that lists passed
 * to submitList update only rows that changed. Each row inflates SelectedUserItemBinding into a
 * SelectedUserItemViewHolder, and binding hands that holder the PickerItem at its position.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.databinding.SelectedUserItemBinding
import com.jalroro.kakaowork.ui.picker.PickerItem
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.picker.viewholder.SelectedUserItemViewHolder
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class SelectedUserAdapter : ListAdapter<PickerItem<User>, RecyclerView.ViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds SelectedUserItemViewHolder,
        // whatever the viewType.
        val hold: ItemViewHolder<PickerItem<User>> = holder as SelectedUserItemViewHolder
        val item = getItem(position)

        hold.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false leaves attaching the row to RecyclerView itself.
        val binding = SelectedUserItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return SelectedUserItemViewHolder(binding)
    }
}
