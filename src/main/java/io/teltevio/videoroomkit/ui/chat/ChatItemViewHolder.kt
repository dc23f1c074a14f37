/*
 * Holds one chat row's binding and passes its adapter position to the callback on each long press.
 */
package io.teltevio.videoroomkit.ui.chat

import androidx.recyclerview.widget.RecyclerView

import io.teltevio.videoroomkit.databinding.VideoroomkitItemChatBinding

class ChatItemViewHolder(val binding: VideoroomkitItemChatBinding, onItemLongClick : (position : Int?) -> Unit) : RecyclerView.ViewHolder(binding.rootView) {
    init {
        itemView.setOnLongClickListener {
            onItemLongClick(bindingAdapterPosition)
            // Returning false leaves the long press unconsumed.
            return@setOnLongClickListener false
        }
    }
}
