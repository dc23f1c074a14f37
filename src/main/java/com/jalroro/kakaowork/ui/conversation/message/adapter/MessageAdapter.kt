package com.jalroro.kakaowork.ui.conversation.message.adapter

import androidx.recyclerview.widget.DiffUtil

private val diffCallback = object : DiffUtil.ItemCallback<MessageEntry>() {
    override fun areItemsTheSame(oldItem: MessageEntry, newItem: MessageEntry): Boolean {
        return when (oldItem) {
            is MessageHolder -> {
                if (newItem !is MessageHolder) {
                    return false
                }

                // A changed search or keyword list makes the row a new item, so DiffUtil removes
                // and reinserts it instead of updating it.
                oldItem.message.requestId == newItem.message.requestId
                        && oldItem.keywords == newItem.keywords
                        && oldItem.search == newItem.search
            }
            else -> oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItem: MessageEntry, newItem: MessageEntry): Boolean {
        return oldItem == newItem
    }
}
