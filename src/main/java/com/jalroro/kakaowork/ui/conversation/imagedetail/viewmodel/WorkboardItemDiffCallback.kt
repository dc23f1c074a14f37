/*
 * Lets a list diff match workboard items by attachment id and treat them as unchanged when the
 * attachment data are equal; unlike the ImageMeta callback, expiry is not compared.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import androidx.recyclerview.widget.DiffUtil

internal class WorkboardItemDiffCallback : DiffUtil.ItemCallback<ImageDetailWorkboardItem>() {
    override fun areItemsTheSame(
        oldItem: ImageDetailWorkboardItem,
        newItem: ImageDetailWorkboardItem
    ): Boolean = oldItem.item.id == newItem.item.id

    override fun areContentsTheSame(
        oldItem: ImageDetailWorkboardItem,
        newItem: ImageDetailWorkboardItem
    ): Boolean = oldItem.item == newItem.item
}
