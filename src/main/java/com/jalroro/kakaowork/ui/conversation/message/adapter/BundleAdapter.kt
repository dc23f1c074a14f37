/*
 * Shows a list of image attachments, one SingleImageViewHolder per UriInfo, each built from an
 * inflated ImageItemBinding. A tap forwards the holder's Int unchanged to onClick. A long press
 * treats its Int as a position, looks up the UriInfo there and passes it to onLongClick. Both
 * callbacks default to doing nothing.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.databinding.ImageItemBinding
import com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder.SingleImageViewHolder
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class BundleAdapter(
    val onClick: (Int) -> Unit = {},
    val onLongClick: (UriInfo) -> Unit = {}
) : ListAdapter<UriInfo, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<UriInfo>() {
    // Two entries count as the same item only when the whole UriInfo is equal.
    override fun areItemsTheSame(oldItem: UriInfo, newItem: UriInfo): Boolean {
        return oldItem == newItem
    }

    // Contents are compared by uriString alone.
    override fun areContentsTheSame(oldItem: UriInfo, newItem: UriInfo): Boolean {
        return oldItem.uriString == newItem.uriString
    }
}) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every holder coming from onCreateViewHolder below; it throws for any
        // other holder type.
        val itemHolder = holder as ItemViewHolder<*>
        itemHolder.unsafeBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val imageViewHolder =
            SingleImageViewHolder(binding, { onClick(it) }, { onLongClick(getItem(it)) })
        return imageViewHolder
    }
}
