/*
 * Holds header text; its style stays a plain String and is never converted to an enum.
 */
package com.jalroro.kakaowork.domain.model.message.block.custom

import com.jalroro.kakaowork.domain.model.message.block.BlockType

data class HeaderBlock(
        val text: String,
        val style: String
) : CustomBlock {
    override val type: BlockType
        get() = BlockType.HEADER
}
