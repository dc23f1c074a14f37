/*
 * Binds a last-seen marker row, which shows no item data of its own here; the only work on each
 * bind is wiring the capture selector to the item so the marker can be selected in capture mode.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder

import com.jalroro.kakaowork.databinding.LastSeenMarkerBinding
import com.jalroro.kakaowork.ui.conversation.message.adapter.LastSeenMarker
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.CaptureSelectionBinder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class LastSeenMarkerViewHolder(
    private val binding: LastSeenMarkerBinding,
    private val messageItemListener: MessageItemListener
) : ItemViewHolder<LastSeenMarker>(binding.root) {

    override fun onBind() {
        CaptureSelectionBinder(binding.itemCaptureSelector, messageItemListener).bind(_item, viewHolderScope)
    }
}
