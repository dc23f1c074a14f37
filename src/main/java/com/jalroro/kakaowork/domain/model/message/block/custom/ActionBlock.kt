/*
 * An ACTION block that groups a row of ButtonBlock elements together.
 */
package com.jalroro.kakaowork.domain.model.message.block.custom

import com.jalroro.kakaowork.domain.model.message.block.BlockType

data class ActionBlock(
        val elements: List<ButtonBlock>
) : CustomBlock {
    override val type: BlockType
        get() = BlockType.ACTION
}
