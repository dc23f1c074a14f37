/*
 * Pairs a text with an image link; `reverse` is true unless a caller passes false.
 */
package com.jalroro.kakaowork.domain.model.message.block.custom

import com.jalroro.kakaowork.domain.model.message.block.BlockType

data class ContextBlock(
        val content: TextBlock,
        val image: ImageLinkBlock,
        val reverse: Boolean = true
) : CustomBlock {
    override val type: BlockType
        get() = BlockType.CONTEXT
}
