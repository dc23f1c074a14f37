/*
 * Pairs a required text block with a required image accessory, always reporting its type as
 * SECTION.
 */
package com.jalroro.kakaowork.domain.model.message.block.custom

import com.jalroro.kakaowork.domain.model.message.block.BlockType

data class SectionBlock(
    val content: TextBlock,
    val accessory: ImageLinkBlock,
) : CustomBlock {
    override val type: BlockType = BlockType.SECTION
}
