/*
 * Defines the DiffUtil callback that both picker adapters share: two rows are the same user when
 * their ids match, and unchanged when their values are equal.
 */
@file:JvmName("UserPickerListAdapterKt")

package com.jalroro.kakaowork.ui.conversation.picker

import androidx.recyclerview.widget.DiffUtil

import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.picker.PickerItem

val diffCallback = object : DiffUtil.ItemCallback<PickerItem<User>>() {
    override fun areItemsTheSame(oldItem: PickerItem<User>, newItem: PickerItem<User>): Boolean {
        // Identity by id alone means an edited user keeps its row and is rebound rather than
        // removed and reinserted.
        return (oldItem.value as User).id == (newItem.value as User).id
    }

    override fun areContentsTheSame(oldItem: PickerItem<User>, newItem: PickerItem<User>): Boolean {
        return oldItem.value == newItem.value
    }
}
