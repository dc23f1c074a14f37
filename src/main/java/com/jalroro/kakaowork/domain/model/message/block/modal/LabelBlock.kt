/*
 * Holds text with a markdown flag; it implements both ModalBlock and CustomBlock, so either block
 * family can hold it, always typed LABEL.
 */
package com.jalroro.kakaowork.domain.model.message.block.modal

import com.jalroro.kakaowork.domain.model.message.block.BlockType
import com.jalroro.kakaowork.domain.model.message.block.custom.CustomBlock

data class LabelBlock(
    val text: String,
    val markdown: Boolean,
): ModalBlock, CustomBlock {
    override val type: BlockType = BlockType.LABEL
}
