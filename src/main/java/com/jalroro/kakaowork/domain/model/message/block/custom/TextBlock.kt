/*
 * Holds text with a markdown flag and a parentType value, always reporting its own type as TEXT.
 */
package com.jalroro.kakaowork.domain.model.message.block.custom

import com.jalroro.kakaowork.domain.model.message.block.BlockType

data class TextBlock(
        val text: String,
        val markdown: Boolean,
        val parentType: BlockType,
): CustomBlock {
    override val type: BlockType = BlockType.TEXT
}
