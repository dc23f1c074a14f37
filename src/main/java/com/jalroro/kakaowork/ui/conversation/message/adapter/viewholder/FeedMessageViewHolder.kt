/*
 * Renders a feed-style message row by turning the message's first block into display text, then
 * binds the capture selector so the row can be picked in capture mode.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder

import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.databinding.FeedMessageItemBinding
import com.jalroro.kakaowork.internal.createFeedText
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.CaptureSelectionBinder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class FeedMessageViewHolder(
    private val binding: FeedMessageItemBinding,
    private val messageItemListener: MessageItemListener
) : ItemViewHolder<MessageHolder>(binding.root) {

    override fun onBind() {
        binding.apply {
            // Only the first block is read, and tvText is written only when that block is a feed
            // with non-empty text; a null list, an empty list or a first block of another type
            // leaves tvText unchanged in this bind.
            _item.message.blocks?.firstOrNull()?.let {
                if (it is Block.Normal.Feed) {
                    val text = it.createFeedText(root.context)
                    if (text.isNotEmpty())
                        tvText.text = text
                }
            }

            CaptureSelectionBinder(itemCaptureSelector, messageItemListener).bind(_item, viewHolderScope)
        }
    }
}
