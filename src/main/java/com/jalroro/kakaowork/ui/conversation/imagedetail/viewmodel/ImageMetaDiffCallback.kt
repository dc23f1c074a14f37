/*
 * Lets a list diff treat two ImageMeta values as the same entry when their ids match, and as
 * unchanged only when both the attachment and the isExpired result match.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import androidx.recyclerview.widget.DiffUtil

internal class ImageMetaDiffCallback : DiffUtil.ItemCallback<ImageMeta>() {
    override fun areItemsTheSame(
        oldItem: ImageMeta,
        newItem: ImageMeta
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: ImageMeta,
        newItem: ImageMeta
    ): Boolean = oldItem.item == newItem.item
            && oldItem.isExpired() == newItem.isExpired()
}
