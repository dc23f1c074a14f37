/*
 * Wraps a modal block with an optional validation error message, so each row can show its own
 * error, and supplies the DiffUtil callback that compares rows.
 */
package com.jalroro.kakaowork.ui.conversation.modal.adapter

import androidx.recyclerview.widget.DiffUtil

import com.jalroro.kakaowork.data.source.remote.model.message.block.Block

internal data class ModalBlockItem<out T : Block.Modal>(
    val block: T,
    var validationError: String? = null
) {
    companion object {
        val diffCallback: DiffUtil.ItemCallback<ModalBlockItem<*>> =
            object : DiffUtil.ItemCallback<ModalBlockItem<*>>() {
                override fun areItemsTheSame(
                    oldItem: ModalBlockItem<*>,
                    newItem: ModalBlockItem<*>
                ): Boolean {
                    // Rows match by block equality alone, so a row whose only change is
                    // validationError is treated as changed content, not as a new item.
                    return oldItem.block == newItem.block
                }

                override fun areContentsTheSame(
                    oldItem: ModalBlockItem<*>,
                    newItem: ModalBlockItem<*>
                ): Boolean {
                    // Data class equality compares both block and validationError.
                    return oldItem == newItem
                }
            }
    }
}
